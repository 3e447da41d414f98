/*
 * Drives a Tabuleiro directly, with Ana as the local player and Beto's rolls passed to
 * receberJogada as Lance objects. After each step the tests check hole values, each player's stick
 * count and the state message. The three tests cover the die rules, refusals before a match or
 * outside one's turn, and the win.
 */
package BellaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TabuleiroTest {

	private static final int N = Jogador.PALITOS_INICIAIS;

	private Tabuleiro tabuleiro = new Tabuleiro();

	/**
	 * With ordem 1 Ana plays first and with 2 Beto does, as the first messages of the first two
	 * tests show.
	 */
	private void iniciar(int ordem) {
		tabuleiro.registrarJogadorLocal("Ana");
		tabuleiro.iniciarNovaPartida(ordem, "Beto");
	}

	/** Beto's roll, as it arrives from the network. */
	private void receber(int numDado) {
		Lance lance = new Lance(true);
		lance.definirPosicao(numDado);
		tabuleiro.receberJogada(lance);
	}

	private String mensagem() {
		return tabuleiro.informarEstado().informarMensagem();
	}

	private void assertPalitos(int ana, int beto) {
		// Same package, so the tests read both players' fields directly.
		assertEquals(ana, tabuleiro.jogadorLocal.getPalitosAtivos().size());
		assertEquals(beto, tabuleiro.jogadorRemoto.getPalitosAtivos().size());
	}

	@Test
	public void lancamentosSeguemAsRegrasDoDado() {
		iniciar(1);
		assertEquals("Vez de Ana", mensagem());

		assertEquals("", tabuleiro.definirPosicao(3)); // empty hole: a pin goes in
		// Holes are read from index zero, so the roll of 3 is at index 2 and a 6 at index 5.
		assertEquals(1, tabuleiro.informarEstado().informarValorTabuleiro(2));
		assertPalitos(N - 1, N);
		assertEquals("Vez de Beto", mensagem());

		receber(3); // occupied hole: the pin comes back
		assertEquals(2, tabuleiro.informarEstado().informarValorTabuleiro(2));
		assertNull(tabuleiro.posicoes.get(2).informaPalito());
		assertPalitos(N - 1, N + 1);
		assertEquals("Vez de Ana", mensagem());

		tabuleiro.definirPosicao(6); // a 6 goes to the graveyard
		assertEquals(1, tabuleiro.informarEstado().informarValorTabuleiro(5));
		assertPalitos(N - 2, N + 1);

		receber(1);
		// Beto's 1 went into an empty hole and took him from N+1 to N. Ana's repeated 6 then takes
		// her from N-2 to N-4 and gives him one back, to N+1.
		tabuleiro.definirPosicao(6); // repeating one's own roll: two sticks lost, one to the opponent
		assertEquals(1, tabuleiro.informarEstado().informarValorTabuleiro(5));
		assertPalitos(N - 4, N + 1);
		assertEquals("Vez de Beto", mensagem());
	}

	@Test
	public void recusaLancamentoSemPartidaOuForaDoTurno() {
		tabuleiro.registrarJogadorLocal("Ana");
		assertEquals("Nao ha partida em andamento", tabuleiro.definirPosicao(2));
		tabuleiro.iniciarNovaPartida(2, "Beto");
		assertEquals("Nao e seu turno", tabuleiro.definirPosicao(2));
		assertEquals("Vez de Beto", mensagem());
		assertPalitos(N, N);
	}

	@Test
	public void venceQuemFicaSemPalitos() {
		iniciar(1);
		// Ana rolls 6 each turn, so every turn after her first repeats her own roll. Beto
		// alternates 1 and 2 and never repeats his. The 2 * N bound ends the loop if no winner
		// shows up.
		for (int i = 0; i < 2 * N && !mensagem().startsWith("VENCEDOR"); i++) {
			tabuleiro.definirPosicao(6);
			if (!mensagem().startsWith("VENCEDOR"))
				receber(1 + i % 2);
		}
		assertEquals("VENCEDOR: Ana", mensagem());
		assertEquals(0, tabuleiro.jogadorLocal.getPalitosAtivos().size());
		assertEquals("Nao ha partida em andamento", tabuleiro.definirPosicao(1));
	}

}
