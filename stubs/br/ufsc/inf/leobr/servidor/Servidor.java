/*
 * Stand-in for the NetGames server: it takes each player's connection with its name, pairs the
 * player who asks for a match with its opponent or with a free player, relays the moves between
 * them and tells a player when its opponent leaves.
 */
package br.ufsc.inf.leobr.servidor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import br.ufsc.inf.leobr.cliente.Proxy;

public class Servidor {

	protected List<Conexao> conexoes = new ArrayList<Conexao>();

	public static void main(String[] args) throws IOException {
		ServerSocket servidor = new ServerSocket(Proxy.PORTA);
		System.out.println("Servidor NetGames (substituto) escutando na porta " + Proxy.PORTA);
		new Servidor().atender(servidor);
	}

	/**
	 * Takes connections until the server socket is closed.
	 */
	public void atender(ServerSocket servidor) {
		try {
			while (true) {
				Socket socket = servidor.accept();
				new Thread(() -> new Conexao().atender(socket)).start();
			}
		} catch (IOException e) {
		}
	}

	protected class Conexao {

		protected String nome;
		protected ObjectOutputStream saida;
		protected Conexao adversario;

		protected void atender(Socket socket) {
			try {
				this.saida = new ObjectOutputStream(socket.getOutputStream());
				this.saida.flush();
				ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
				this.nome = (String) entrada.readObject();
				synchronized (Servidor.this) {
					conexoes.add(this);
				}
				while (true) {
					Object[] mensagem = (Object[]) entrada.readObject();
					synchronized (Servidor.this) {
						if (mensagem[0].equals("iniciar"))
							iniciarPartida();
						else if (this.adversario != null)
							this.adversario.enviar(mensagem);
					}
				}
			} catch (IOException | ClassNotFoundException e) {
				synchronized (Servidor.this) {
					conexoes.remove(this);
					if (this.adversario != null) {
						this.adversario.enviar("finalizar", this.nome + " saiu da partida");
						this.adversario.adversario = null;
					}
				}
				try {
					socket.close();
				} catch (IOException e1) {
				}
			}
		}

		/**
		 * The current opponent, else the first connected player not in a match; the one who asked
		 * gets position 1.
		 */
		protected void iniciarPartida() {
			for (Conexao outra : conexoes) {
				if (this.adversario == null && outra != this && outra.adversario == null) {
					this.adversario = outra;
					outra.adversario = this;
				}
			}
			if (this.adversario == null) {
				enviar("recusar", "Nenhum adversario livre no servidor");
			} else {
				enviar("iniciar", 1, this.adversario.nome);
				this.adversario.enviar("iniciar", 2, this.nome);
			}
		}

		/**
		 * A failed write is left to the reader of that connection, which sees it drop.
		 */
		protected void enviar(Object... mensagem) {
			try {
				this.saida.writeObject(mensagem);
				this.saida.flush();
				this.saida.reset();
			} catch (IOException e) {
			}
		}

	}

}
