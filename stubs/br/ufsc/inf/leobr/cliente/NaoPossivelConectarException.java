/*
 * Stand-in for the NetGames client library: a connection that was refused, with the reason.
 */
package br.ufsc.inf.leobr.cliente;

public class NaoPossivelConectarException extends Exception {

	private static final long serialVersionUID = 1L;

	public NaoPossivelConectarException(String mensagem) {
		super(mensagem);
	}

}
