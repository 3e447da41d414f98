package interfaceGrafica;

import javax.swing.SwingUtilities;

import BellaNix.EstadoKein;
import BellaNix.Lance;
import BellaNix.Tabuleiro;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.NaoPossivelConectarException;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;

/**
 * Joins the window to the board rules and to the NetGames server. The server's callbacks arrive
 * on the network thread, so they reach the board and the window on the Swing event thread.
 */
public class InterfaceJogador implements OuvidorProxy {

	protected InterfaceKein interfaceKein;
	protected Tabuleiro tabuleiro = new Tabuleiro();
	protected Proxy proxy = new Proxy(this);

	public InterfaceJogador(InterfaceKein interfaceKein) {
		this.interfaceKein = interfaceKein;
	}

	public void conectar() {
		String nome = interfaceKein.obterNomeJogador();
		// A null or blank name, spaces included, stops here before the server is contacted.
		if (nome == null || nome.trim().isEmpty()) {
			interfaceKein.notificar("Informe seu nome para conectar");
			return;
		}
		String servidor = interfaceKein.obterEnderecoServidor();
		// A null address ends without a notice or a connection attempt.
		if (servidor == null)
			return;
		try {
			proxy.conectar(servidor, nome);
			// The local player is registered only after the connection succeeds; a refusal skips
			// this line.
			tabuleiro.registrarJogadorLocal(nome);
			interfaceKein.notificar("Conectado ao servidor " + servidor);
		} catch (NaoPossivelConectarException e) {
			interfaceKein.notificar(e.getMessage());
		}
	}

	public void desconectar() {
		try {
			proxy.desconectar();
			if (tabuleiro.encerrarPartida())
				interfaceKein.exibirEstado();
			interfaceKein.notificar("Desconectado do servidor");
		} catch (NaoConectadoException e) {
			interfaceKein.notificar(e.getMessage());
		}
	}

	/**
	 * Asks the server for a match and returns false: the answer comes back as iniciarNovaPartida,
	 * which redraws both windows, or as tratarPartidaNaoIniciada.
	 */
	public boolean iniciarPartida() {
		try {
			// Two players per match.
			proxy.iniciarPartida(2);
		} catch (NaoConectadoException e) {
			interfaceKein.notificar(e.getMessage());
		}
		return false;
	}

	/**
	 * The opponent gets the die value, to apply the same roll on its board.
	 */
	public String definirPosicao(int numDado) {
		String notificacao = tabuleiro.definirPosicao(numDado);
		// Only an empty notification sends the roll; any other text is a refusal, and the opponent
		// then receives nothing.
		if (notificacao.isEmpty()) {
			Lance lance = new Lance(true);
			lance.definirPosicao(numDado);
			try {
				proxy.enviaJogada(lance);
			} catch (NaoConectadoException e) {
				interfaceKein.notificar(e.getMessage());
			}
		}
		return notificacao;
	}

	public EstadoKein informarEstado() {
		return tabuleiro.informarEstado();
	}

	public void iniciarNovaPartida(Integer posicao) {
		// The opponent's name is read on the calling thread; only the board change and the redraw
		// go to the Swing thread.
		String adversario = proxy.obterNomeAdversario();
		SwingUtilities.invokeLater(() -> {
			tabuleiro.iniciarNovaPartida(posicao, adversario);
			interfaceKein.exibirEstado();
		});
	}

	public void receberJogada(Jogada jogada) {
		SwingUtilities.invokeLater(() -> {
			// Every move this class sends is a Lance, so a received move is cast back to one.
			tabuleiro.receberJogada((Lance) jogada);
			interfaceKein.exibirEstado();
		});
	}

	public void tratarPartidaNaoIniciada(String mensagem) {
		SwingUtilities.invokeLater(() -> interfaceKein.notificar(mensagem));
	}

	public void finalizarPartidaComErro(String mensagem) {
		SwingUtilities.invokeLater(() -> {
			// The board ends before the redraw, so the window shows the ended match.
			tabuleiro.encerrarPartidaLocalmente();
			interfaceKein.exibirEstado();
			interfaceKein.notificar(mensagem);
		});
	}

}
