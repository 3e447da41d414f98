package BellaNix;

import java.util.ArrayList;

/**
 * A player of the match: name, turn, sticks in hand, last die roll and whether it won.
 */
public class Jogador {

	/**
	 * Each player starts with this many sticks, and the tests count from it.
	 */
	public static final int PALITOS_INICIAIS = 10;

	protected String nome;
	protected boolean turno;
	protected boolean vencedor;
	protected int numDado;
	protected ArrayList<Palito> palitos = new ArrayList<Palito>();

	/**
	 * A new player is ready to play, as iniciar leaves it.
	 */
	public Jogador() {
		this.iniciar();
	}

	/**
	 * Back to the starting sticks, no turn, not the winner and no previous roll; the name stays.
	 */
	public void iniciar() {
		this.turno = false;
		this.vencedor = false;
		this.numDado = 0;
		// Clearing first makes a restarted player hold exactly PALITOS_INICIAIS sticks instead of
		// adding them to the ones left over.
		this.palitos.clear();
		for (int i = 0; i < PALITOS_INICIAIS; i++)
			this.palitos.add(new Palito(true));
	}

	public void definirNome(String nome) {
		this.nome = nome;
	}

	public String informarNome() {
		return this.nome;
	}

	public void definirComoPrimeiro() {
		this.turno = true;
	}

	public boolean informarTurno() {
		return this.turno;
	}

	public void inverterTurno() {
		this.turno = !this.turno;
	}

	/**
	 * The player's own previous roll; 0 before the first.
	 */
	public int getNumDado() {
		return this.numDado;
	}

	public void setNumDado(int numDado) {
		this.numDado = numDado;
	}

	/**
	 * A new list at each call, so removing a stick leaves lists fetched before unchanged.
	 */
	public ArrayList<Palito> getPalitosAtivos() {
		return new ArrayList<Palito>(this.palitos);
	}

	public void adicionarPalito(Palito palito) {
		this.palitos.add(palito);
	}

	public void removerPalito(Palito palito) {
		// Removes the first equal stick; a stick the player does not hold leaves the list
		// unchanged.
		this.palitos.remove(palito);
	}

	public void definirVencedor(boolean vencedor) {
		this.vencedor = vencedor;
	}

	public boolean informarVencedor() {
		return this.vencedor;
	}

}
