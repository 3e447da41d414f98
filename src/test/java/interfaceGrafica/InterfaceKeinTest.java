/*
 * Runs two InterfaceKein windows, each with its own InterfaceJogador and Proxy, against a Servidor
 * started on Proxy.PORTA before each test and closed after it. JanelaTeste answers the dialogs
 * with fixed values, records notifications and reads InterfaceKein's fields by reflection. Actions
 * run on the Swing event thread through naJanela. Server replies come in on each proxy's reader
 * thread, and esperar waits for them.
 */
package interfaceGrafica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import BellaNix.EstadoKein;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.servidor.Servidor;

/**
 * Two windows in one JVM against the server stand-in; the dialogs are answered by JanelaTeste.
 */
public class InterfaceKeinTest {

	/**
	 * The message shown whenever no match is running: at start, after a refusal and after a
	 * disconnect.
	 */
	private static final String AGUARDANDO = "Jogo Kein - aguardando iniciar partida";

	private ServerSocket servidor;
	private Thread atendimento;

	static class JanelaTeste extends InterfaceKein {

		String nome;
		/**
		 * Written on the event thread while the test thread reads it in esperar, so it needs a
		 * concurrent list.
		 */
		List<String> notificacoes = new CopyOnWriteArrayList<String>();
		/**
		 * Subclass field initializers run after the InterfaceKein constructor, so the field is
		 * already set here.
		 */
		InterfaceJogador jogador = campo("interfaceJogador");

		JanelaTeste(String nome) {
			this.nome = nome;
		}

		public String obterNomeJogador() {
			return nome;
		}

		public String obterEnderecoServidor() {
			return "localhost";
		}

		public void notificar(String notificacao) {
			notificacoes.add(notificacao);
		}

		String ultimaNotificacao() {
			return notificacoes.get(notificacoes.size() - 1);
		}

		String mensagem() {
			return this.<JLabel>campo("labelMensagem").getText();
		}

		@SuppressWarnings("unchecked")
		<T> T campo(String nome) {
			try {
				java.lang.reflect.Field campo = InterfaceKein.class.getDeclaredField(nome);
				campo.setAccessible(true);
				return (T) campo.get(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Before
	public void iniciarServidor() throws Exception {
		// The ServerSocket binds here, before the thread starts, so a client connecting early
		// waits in the backlog instead of being refused.
		ServerSocket socket = new ServerSocket(Proxy.PORTA);
		servidor = socket;
		atendimento = new Thread(() -> new Servidor().atender(socket));
		atendimento.start();
	}

	/** The port is free again only once the thread blocked in accept has left it. */
	@After
	public void encerrarServidor() throws Exception {
		// Closing makes the blocked accept throw an IOException, which ends atender and so the
		// thread joined next.
		servidor.close();
		atendimento.join();
	}

	private static void naJanela(Runnable acao) throws Exception {
		// An assertion failing inside acao comes back out of invokeAndWait as an
		// InvocationTargetException, which fails the test.
		SwingUtilities.invokeAndWait(acao);
	}

	private static void esperar(BooleanSupplier condicao) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds.
		for (int i = 0; i < 100 && !condicao.getAsBoolean(); i++)
			Thread.sleep(50);
		// Lets every task already queued with invokeLater run before the final check.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(condicao.getAsBoolean());
	}

	private static JanelaTeste conectar(String nome) throws Exception {
		JanelaTeste janela = new JanelaTeste(nome);
		naJanela(janela.jogador::conectar);
		// Proxy.conectar connects synchronously, so the notification is already there when
		// invokeAndWait returns.
		assertEquals("Conectado ao servidor localhost", janela.ultimaNotificacao());
		return janela;
	}

	private static void iniciarPartida(JanelaTeste quemPede, JanelaTeste outra) throws Exception {
		naJanela(quemPede.jogador::iniciarPartida);
		// The server gives position 1 to whoever asks, so both windows must show the requester's
		// turn.
		String vez = "Vez de " + quemPede.nome;
		esperar(() -> vez.equals(quemPede.mensagem()) && vez.equals(outra.mensagem()));
	}

	@Test
	public void janelaAbreAguardandoPartida() {
		JanelaTeste janela = new JanelaTeste("Ana");
		assertEquals("Kein", janela.<JFrame>campo("frame").getTitle());
		assertEquals(AGUARDANDO, janela.mensagem());
	}

	@Test
	public void lanceChegaAoAdversarioComOMesmoEstado() throws Exception {
		JanelaTeste ana = conectar("Ana");
		JanelaTeste beto = conectar("Beto");
		iniciarPartida(ana, beto);

		naJanela(() -> {
			// An empty result means the roll was taken. The window is redrawn by hand because
			// definirPosicao does not redraw it.
			assertEquals("", ana.jogador.definirPosicao(3));
			ana.exibirEstado();
		});
		esperar(() -> "Vez de Beto".equals(beto.mensagem()));
		assertEquals("Vez de Beto", ana.mensagem());
		EstadoKein estadoAna = ana.jogador.informarEstado();
		EstadoKein estadoBeto = beto.jogador.informarEstado();
		assertArrayEquals(estadoAna.informarValoresTabuleiro(), estadoBeto.informarValoresTabuleiro());
		assertEquals(3, estadoBeto.informarLance().informarPosicao());
	}

	@Test
	public void recusasAoConectarEIniciar() throws Exception {
		// A null name: starting a match fails with no connection, and connecting is refused before
		// any socket is opened.
		JanelaTeste ana = new JanelaTeste(null);
		naJanela(() -> assertFalse(ana.jogador.iniciarPartida()));
		assertEquals("Voce nao esta conectado", ana.ultimaNotificacao());
		naJanela(ana.jogador::conectar);
		assertEquals("Informe seu nome para conectar", ana.ultimaNotificacao());

		ana.nome = "Ana";
		naJanela(ana.jogador::conectar);
		// The second call finds the proxy's socket set and is refused.
		naJanela(ana.jogador::conectar);
		assertEquals("Voce ja esta conectado", ana.ultimaNotificacao());
		naJanela(ana.jogador::iniciarPartida);
		// Ana is the only player on the server, so the refusal arrives later through
		// tratarPartidaNaoIniciada.
		esperar(() -> "Nenhum adversario livre no servidor".equals(ana.ultimaNotificacao()));
		assertEquals(AGUARDANDO, ana.mensagem());

		// With the listening socket closed, Beto's connect fails and Proxy names the server in its
		// message.
		servidor.close();
		JanelaTeste beto = new JanelaTeste("Beto");
		naJanela(beto.jogador::conectar);
		assertEquals("Nao foi possivel conectar ao servidor localhost", beto.ultimaNotificacao());
	}

	@Test
	public void desconectarEncerraAPartidaDosDois() throws Exception {
		JanelaTeste ana = conectar("Ana");
		JanelaTeste beto = conectar("Beto");
		iniciarPartida(beto, ana);
		naJanela(() -> beto.jogador.definirPosicao(3));
		esperar(() -> "Vez de Ana".equals(ana.mensagem()));
		naJanela(() -> {
			ana.jogador.definirPosicao(6);
			ana.exibirEstado();
		});
		// Ana's 6 put one stick in the graveyard panel.
		assertEquals(1, ana.<JPanel>campo("pnlCemiterio").getComponentCount());

		naJanela(beto.jogador::desconectar);
		// Beto's own window is redrawn at once. Ana learns of it only through the server's message
		// naming him.
		assertEquals(AGUARDANDO, beto.mensagem());
		esperar(() -> ana.notificacoes.contains("Beto saiu da partida"));
		assertEquals(AGUARDANDO, ana.mensagem());
		assertTrue(String.valueOf(ana.<JLabel>campo("posicao3").getIcon()).endsWith("furo3-sp.jpg"));
		assertTrue(String.valueOf(ana.<JLabel>campo("posicao6").getIcon()).endsWith("furo6.jpg"));
		assertEquals(0, ana.<JPanel>campo("pnlCemiterio").getComponentCount());
		naJanela(beto.jogador::desconectar);
		// The first disconnect cleared the proxy's socket, so the second is refused.
		assertEquals("Voce nao esta conectado", beto.ultimaNotificacao());
	}

}
