/*
 * Stand-in for the NetGames client library: what Proxy tells the game, on its network thread.
 */
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {

	/**
	 * A match started; posicao 1 is the player who asked for it, 2 its opponent.
	 */
	void iniciarNovaPartida(Integer posicao);

	void receberJogada(Jogada jogada);

	void tratarPartidaNaoIniciada(String mensagem);

	/**
	 * The opponent left or the connection to the server dropped.
	 */
	void finalizarPartidaComErro(String mensagem);

}
