/*
 * Describes one move sent between players: a position that Tabuleiro treats as the die value,
 * whether it is a die throw, and whether a stick was taken off the board.
 */
package BellaNix;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Lance implements Jogada {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to 0, which lies outside the range 1 to 6 that Tabuleiro indexes with.
	 */
	protected int posicao = 0;
	protected boolean lancamentoDado = false;
	protected boolean removido = false;
	
	public Lance(boolean lancamentoDado) {
		this.lancamentoDado = lancamentoDado;
	}
	
	public void definirPosicao(int posicao) {
		this.posicao = posicao;
	}
	
	public int informarPosicao() {
		return this.posicao;
	}
	
	public void definirLancamentoDado(boolean lancamentoDado) {
		this.lancamentoDado = lancamentoDado;
	}
	
	public boolean informarLancamentoDado() {
		return this.lancamentoDado;
	}
	
	public void definirRemovido(boolean removido) {
		this.removido = removido;
	}
	
	public boolean informarRemovido() {
		return this.removido;
	}
	
}
