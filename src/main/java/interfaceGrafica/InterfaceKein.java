/*
 * Builds and drives the Swing window for the Kein game: a frame with a game menu, a message label,
 * a board panel of six hole labels, a pin graveyard panel and a die panel. Menu actions and the
 * die button hand work to InterfaceJogador, and exibirEstado then pulls an EstadoKein from it to
 * redraw the message, the hole icons and the die number. The create methods called from initialize
 * must run first, because the redraw methods use the labels and panels they store. One
 * GridBagConstraints is shared by the board and die panels.
 */
package interfaceGrafica;

import BellaNix.EstadoKein;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class InterfaceKein {

	/**
	 * Built in initialize; main only makes it visible afterwards.
	 */
	private JFrame frame;
	/**
	 * Every game action goes through this object, which is given this window when it is
	 * constructed.
	 */
	private InterfaceJogador interfaceJogador;
	/**
	 * These actions are created during field initialization, before initialize runs, so they read
	 * interfaceJogador only when fired, by which time it is set.
	 */
	private final Action acaoConectar = new AcaoConectar();
	private final Action acaoDesconectar = new AcaoDesconectar();
	private final Action acaoIniciarPartida = new AcaoIniciarPartida();

	/**
	 * The three panels stay null until criarTabuleiro, criarCemiterio and criarDado assign them.
	 */
	private JPanel pnlTabuleiro = null;
	private JPanel pnlCemiterio = null;
	private JPanel pnlDado = null;

	private JLabel labelMensagem = null;
	/**
	 * Board hole labels; board index 0 to 5 maps to posicao1 to posicao6, with posicao6 as the
	 * center hole.
	 */
	private JLabel posicao1 = null;
	private JLabel posicao2 = null;
	private JLabel posicao3 = null;
	private JLabel posicao4 = null;
	private JLabel posicao5 = null;
	private JLabel posicao6 = null;
	JDialog mensagem = new JDialog();

	/**
	 * Only gridx and gridy are ever changed, so each add into a grid panel must set both or it
	 * inherits the previous placement.
	 */
	GridBagConstraints c = new GridBagConstraints();

	public static void main(String[] args) {
		// The window is built and shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					InterfaceKein window = new InterfaceKein();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public InterfaceKein() {
		initialize();
	}

	private void initialize() {
		// Created before any component, so actions fired later always find it.
		this.interfaceJogador = new InterfaceJogador(this);
		frame = new JFrame();
		frame.setBounds(100, 100, 900, 600);
		frame.setTitle("Kein");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, each component appears only where its own setBounds puts it.
		frame.getContentPane().setLayout(null);

		JMenuBar menuBar = new JMenuBar();
		menuBar.setBounds(0, 0, 1640, 21);
		frame.getContentPane().add(menuBar);

		JMenu mnJogo = new JMenu("Jogo");
		menuBar.add(mnJogo);

		JMenuItem mntmConectar = new JMenuItem("conectar");
		mntmConectar.setAction(acaoConectar);
		mnJogo.add(mntmConectar);

		JMenuItem mntmDesconectar = new JMenuItem("desconectar");
		mntmDesconectar.setAction(acaoDesconectar);
		mnJogo.add(mntmDesconectar);

		JMenuItem mntmIniciarPartida = new JMenuItem("iniciar partida");
		mntmIniciarPartida.setAction(acaoIniciarPartida);
		mnJogo.add(mntmIniciarPartida);

		criarLabelMensagem(20, 25, 80);
		// JFrame.add forwards to the content pane, so these panels sit beside the menu bar under
		// the same null layout.
		frame.add(labelMensagem);

		criarTabuleiro();
		frame.add(pnlTabuleiro);

		criarCemiterio();
		frame.add(pnlCemiterio);

		criarDado();
		frame.add(pnlDado);

	}

	private class AcaoConectar extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public AcaoConectar() {
			putValue(NAME, "conectar");
			putValue(SHORT_DESCRIPTION, "conectar a Netgames Server");
		}

		public void actionPerformed(ActionEvent e) {
			interfaceJogador.conectar();
		}
	}

	private class AcaoDesconectar extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public AcaoDesconectar() {
			putValue(NAME, "desconectar");
			putValue(SHORT_DESCRIPTION, "desconectar de Netgames Server");
		}

		public void actionPerformed(ActionEvent e) {
			interfaceJogador.desconectar();
		}
	}

	private class AcaoIniciarPartida extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public AcaoIniciarPartida() {
			putValue(NAME, "iniciar partida");
			putValue(SHORT_DESCRIPTION, "iniciar partida do seu jogo");
		}

		public void actionPerformed(ActionEvent e) {
			// The window is redrawn only when the start request reports success.
			boolean atualizarInterface = interfaceJogador.iniciarPartida();
			if (atualizarInterface)
				exibirEstado();
		}
	}

	public void exibirEstado() {
		// Redraw order is message, then board and graveyard, then the die number taken from the
		// state's move.
		EstadoKein estado = this.interfaceJogador.informarEstado();
		exibirMensagem(estado.informarMensagem());
		exibirPosicoes(estado);
		exibirNumeroDado(estado.informarLance().informarPosicao());
	}

	private void exibirNumeroDado(int numeroDado) {
		// Sets the text on every JLabel in the die panel; the button is not a JLabel, so only the
		// number label changes.
		Component[] comp = pnlDado.getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (comp[i] instanceof JLabel)
				((JLabel) comp[i]).setText(numeroDado+"");
		}
	}

	private void exibirPosicoes(EstadoKein estado) {
		int[] valoresTabuleiro = estado.informarValoresTabuleiro();
		// The index runs from 1 but reads i - 1, so array slot k drives position k, shown by
		// posicaoK+1. A value of 1 shows a pin and 2 shows an empty hole. Any other value leaves
		// that hole as it was, unless the state holds no die move, as when a match starts or a
		// disconnection ends it: then every hole and the graveyard are emptied.
		boolean lancamentoDado = estado.informarLance().informarLancamentoDado();
		if (!lancamentoDado) {
			pnlCemiterio.removeAll();
			pnlCemiterio.repaint();
		}
		for (int i = 1; i <= valoresTabuleiro.length; i++) {
			if (valoresTabuleiro[i - 1] == 1)
				colocarPinoNaInterface(i - 1);
			else if (valoresTabuleiro[i - 1] == 2 || !lancamentoDado)
				removerPinoNaInterface(i - 1);
		}
	}

	/**
	 * Positions 0 to 4 switch the hole to its pin icon; any position outside 0 to 5 is ignored.
	 */
	private void colocarPinoNaInterface(int pos) {
		switch (pos) {
      case 0:
        posicao1.setIcon(obterIconeColocarPosicao(pos));
        break;
      case 1:
        posicao2.setIcon(obterIconeColocarPosicao(pos));
        break;
      case 2:
        posicao3.setIcon(obterIconeColocarPosicao(pos));
        break;
      case 3:
        posicao4.setIcon(obterIconeColocarPosicao(pos));
        break;
      case 4:
        posicao5.setIcon(obterIconeColocarPosicao(pos));
        break;
      case 5:
        // a pin placed in the center hole goes to the graveyard panel
        pnlCemiterio.add(criarLabelPalito());
        pnlCemiterio.revalidate();
        break;
    }
	}

	/**
	 * Restores the icon each hole had when the board was built, including the center hole;
	 * positions outside 0 to 5 are ignored.
	 */
	private void removerPinoNaInterface(int pos) {
    switch (pos) {
        case 0:
            posicao1.setIcon(obterIconeRemoverPosicao(pos));
            break;
        case 1:
            posicao2.setIcon(obterIconeRemoverPosicao(pos));
            break;
        case 2:
            posicao3.setIcon(obterIconeRemoverPosicao(pos));
            break;
        case 3:
            posicao4.setIcon(obterIconeRemoverPosicao(pos));
            break;
        case 4:
            posicao5.setIcon(obterIconeRemoverPosicao(pos));
            break;
        case 5:
            posicao6.setIcon(obterIconeRemoverPosicao(pos));
            break;
    }
  }

	private void exibirMensagem(String mensagem) {
		labelMensagem.setText(mensagem);
	}
	
  public void criarTabuleiro() {
    // The five outer holes fill the top row at columns 0, 1 and 2 and the bottom corners at (0,2)
    // and (2,2), with the center hole at (1,1).
    pnlTabuleiro = new JPanel(new GridBagLayout());

    String titulo = "Tabuleiro";
    Border borda = BorderFactory.createTitledBorder(titulo);
    pnlTabuleiro.setBorder(borda);
    pnlTabuleiro.setBackground(new Color(140, 70, 24));
    pnlTabuleiro.setBounds(10, 35, 250, 300);

    posicao1 = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo1-sp.jpg")));
    c.gridx = 0;
    c.gridy = 0;
    pnlTabuleiro.add(posicao1,c);

    posicao2 = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo2-sp.jpg")));
    c.gridx = 1;
    c.gridy = 0;
    pnlTabuleiro.add(posicao2,c);

    posicao3 = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo3-sp.jpg")));
    c.gridx = 2;
    c.gridy = 0;
    pnlTabuleiro.add(posicao3,c);

    posicao4 = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo4-sp.jpg")));
    c.gridx = 0;
    c.gridy = 2;
    pnlTabuleiro.add(posicao4,c);

    posicao5 = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo5-sp.jpg")));
    c.gridx = 2;
    c.gridy = 2;
    pnlTabuleiro.add(posicao5,c);

    posicao6 = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo6.jpg")));
    c.gridx = 1;
    c.gridy = 1;
    pnlTabuleiro.add(posicao6,c);
  }

  public void criarCemiterio() {
    // The default FlowLayout lines up each added pin left to right, wrapping onto new rows as the
    // panel fills.
    pnlCemiterio = new JPanel();

    String titulo = "Cemiterio de palitos";
    Border borda = BorderFactory.createTitledBorder(titulo);
    pnlCemiterio.setBorder(borda);
    pnlCemiterio.setBounds(310, 175, 550, 360);
  }

  public JLabel criarLabelPalito() {
    // A fresh label is made on each call because one component can sit in only one container, so
    // each graveyard pin needs its own.
    JLabel novoPalito = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("Imagens/pino.jpg")));
    return novoPalito;
  }

  public void criarDado() {
    pnlDado = new JPanel(new GridBagLayout());

    String titulo = "Dado";
    Border borda = BorderFactory.createTitledBorder(titulo);
    pnlDado.setBorder(borda);
    pnlDado.setBounds(620, 35, 200, 125);

    // Starts with no text until the first redraw writes a die value.
    JLabel lblNumDado = new JLabel();
    c.gridx = 0;
    c.gridy = 0;
    pnlDado.add(lblNumDado,c);

    JButton btnRolarDado = new JButton("Rolar Dado");
    btnRolarDado.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          Random r = new Random();
          // The upper bound of ints is exclusive, so this picks one value from 1 to 6, for example
          // 6 but never 7.
          int numeroRandom = r.ints(1,1,7).findFirst().getAsInt();
          // The rolled value goes to the player interface; its reply decides between showing a
          // dialog and redrawing the state.
          String notificacao = interfaceJogador.definirPosicao(numeroRandom);
          if (notificacao != "")
            notificar(notificacao);
          else 
            exibirEstado();        
        } 
      });
    c.gridx = 0;
    c.gridy = 1;       
    pnlDado.add(btnRolarDado,c);
  }

	private void criarLabelMensagem(int dOrigem, int dBase, int dPosicao) {
		labelMensagem = new JLabel("Jogo Kein - aguardando iniciar partida");
		labelMensagem.setBounds(320, 485, 400, 125);
	}

	public String obterNomeJogador() {
		// showInputDialog returns null when the user cancels, so callers may receive null.
		String nome = JOptionPane.showInputDialog("Qual o seu nome?");
		return nome;
	}

	public String obterEnderecoServidor() {
		String idServidor = "localhost";
		// The dialog opens with localhost already filled in; cancelling returns null instead of
		// the default.
		idServidor = JOptionPane.showInputDialog(null, "Insira o endereco do servidor", idServidor);
		return idServidor;
	}

	/**
	 * The center hole has no pin icon and returns null here, which never happens in practice
	 * because colocarPinoNaInterface sends that case to the graveyard.
	 */
	private ImageIcon obterIconeColocarPosicao(int pos) {		
		switch (pos) {
			case 0: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo1-cp.jpg"));
			case 1: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo2-cp.jpg"));
			case 2: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo3-cp.jpg"));
			case 3: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo4-cp.jpg"));
			case 4: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo5-cp.jpg"));
			default: return null;
		}
	}

	/**
	 * Returns the same images used in criarTabuleiro, so a removed pin leaves the hole looking as
	 * it did at start.
	 */
	private ImageIcon obterIconeRemoverPosicao(int pos) {
		switch (pos) {
			case 0: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo1-sp.jpg"));
			case 1: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo2-sp.jpg"));
			case 2: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo3-sp.jpg"));
			case 3: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo4-sp.jpg"));
			case 4: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo5-sp.jpg"));
			case 5: return new ImageIcon(getClass().getClassLoader().getResource("Imagens/furo6.jpg"));
			default: return null;
		}
	}

	public void notificar(String notificacao) {
		// Modal message dialog with no parent frame; it blocks the event thread until dismissed.
		JOptionPane.showMessageDialog(null, notificacao);
	}
}
