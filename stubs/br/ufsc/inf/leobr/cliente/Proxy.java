/*
 * Stand-in for the NetGames client library: one player's connection to the NetGames server
 * stand-in (br.ufsc.inf.leobr.servidor.Servidor). Messages are arrays whose first item names
 * them, sent with Java serialization; the server's ones reach the OuvidorProxy on a thread that
 * reads the socket.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Proxy {

	public static final int PORTA = 8765;

	protected OuvidorProxy ouvidor;
	protected Socket socket;
	protected ObjectOutputStream saida;
	protected String nomeAdversario;

	public Proxy(OuvidorProxy ouvidor) {
		this.ouvidor = ouvidor;
	}

	public synchronized void conectar(String servidor, String nome) throws NaoPossivelConectarException {
		if (this.socket != null)
			throw new NaoPossivelConectarException("Voce ja esta conectado");
		Socket conexao = new Socket();
		try {
			conexao.connect(new InetSocketAddress(servidor, PORTA), 5000);
			this.saida = new ObjectOutputStream(conexao.getOutputStream());
			this.saida.writeObject(nome);
			this.saida.flush();
			ObjectInputStream entrada = new ObjectInputStream(conexao.getInputStream());
			this.socket = conexao;
			new Thread(() -> ouvir(conexao, entrada)).start();
		} catch (IOException e) {
			fechar(conexao);
			throw new NaoPossivelConectarException("Nao foi possivel conectar ao servidor " + servidor);
		}
	}

	public synchronized void desconectar() throws NaoConectadoException {
		if (this.socket == null)
			throw new NaoConectadoException();
		fechar(this.socket);
	}

	public void iniciarPartida(Integer numJogadores) throws NaoConectadoException {
		enviar("iniciar", numJogadores);
	}

	public void enviaJogada(Jogada jogada) throws NaoConectadoException {
		enviar("jogada", jogada);
	}

	public String obterNomeAdversario() {
		return this.nomeAdversario;
	}

	private synchronized void enviar(Object... mensagem) throws NaoConectadoException {
		if (this.socket == null)
			throw new NaoConectadoException();
		try {
			this.saida.writeObject(mensagem);
			this.saida.flush();
			this.saida.reset();
		} catch (IOException e) {
			// The reader of this connection sees the drop too, and tells the game once.
			throw new NaoConectadoException();
		}
	}

	/**
	 * Returns whether conexao was still this proxy's connection, so a drop is told only once.
	 */
	private synchronized boolean fechar(Socket conexao) {
		try {
			conexao.close();
		} catch (IOException e) {
		}
		boolean atual = this.socket == conexao;
		if (atual)
			this.socket = null;
		return atual;
	}

	private void ouvir(Socket conexao, ObjectInputStream entrada) {
		try {
			while (true) {
				Object[] mensagem = (Object[]) entrada.readObject();
				switch ((String) mensagem[0]) {
					case "iniciar":
						this.nomeAdversario = (String) mensagem[2];
						this.ouvidor.iniciarNovaPartida((Integer) mensagem[1]);
						break;
					case "recusar":
						this.ouvidor.tratarPartidaNaoIniciada((String) mensagem[1]);
						break;
					case "jogada":
						this.ouvidor.receberJogada((Jogada) mensagem[1]);
						break;
					case "finalizar":
						this.ouvidor.finalizarPartidaComErro((String) mensagem[1]);
						break;
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			if (fechar(conexao))
				this.ouvidor.finalizarPartidaComErro("Conexao com o servidor perdida");
		}
	}

}
