/*
 * Snapshot of the game shown after a move: a status message, six board cells and the Lance that
 * produced it.
 */
package BellaNix;

public class EstadoKein {

	protected String mensagem = "Jogo Kein - aguardando iniciar partida";
	protected int[] valoresTabuleiro = new int[6];
	protected Lance lance = new Lance(false);
	
	public EstadoKein(Lance lance) {
		this.lance = lance;
	}
	
	public EstadoKein() {
	}

	public void assumirMensagem(String umaMensagem) {
		this.mensagem = umaMensagem;
	}
	
	public String informarMensagem() {
		return this.mensagem;
	}
	
	public Lance informarLance() {
		return this.lance;
	}
	
	/**
	 * Cell posicao - 1 gets 2 for a removed stick and 1 otherwise, so posicao must be 1 to 6.
	 */
	public void assumirValorTabuleiro(Lance lance) {
		if(lance.informarRemovido()){
			valoresTabuleiro[lance.informarPosicao() - 1] = 2;
		}else{
			valoresTabuleiro[lance.informarPosicao() - 1] = 1;
		}
	}
	
	public int informarValorTabuleiro(int pos) {
		return this.valoresTabuleiro[pos];
	}

	public int[] informarValoresTabuleiro() {
		return this.valoresTabuleiro;
	}
	
}
