/*
 * Stand-in for the NetGames client library: an action that needs a connection, made without one.
 */
package br.ufsc.inf.leobr.cliente;

public class NaoConectadoException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaoConectadoException() {
		super("Voce nao esta conectado");
	}

}
