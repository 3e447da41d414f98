/*
 * Runs one match of a two-player stick game on six numbered positions, holding both players, the
 * positions and the latest EstadoKein. Local moves enter through definirPosicao, and moves
 * received from the other side enter through receberJogada. Both end in efetuarLancamentoDado,
 * which applies the rule chosen by the die value, checks for a winner in three of its four
 * branches, and always rebuilds the state with atualizarEstado. registrarJogadorLocal must run
 * before iniciarNovaPartida or any end-of-match method, since they call into jogadorLocal. The two
 * boolean flags gate moves and turn switching.
 */
package BellaNix;

import java.util.ArrayList;

public class Tabuleiro {

	protected Jogador jogadorLocal; 
	protected Jogador jogadorRemoto; 
	/**
	 * Gates definirPosicao and chooses between a turn message and a winner message in
	 * atualizarEstado; cleared by iniciar and by avaliarEncerramentoPartida when someone wins.
	 */
	protected boolean partidaEmAndamento = false;
	/**
	 * Set true while a move is applied and false again before atualizarEstado runs, so turns are
	 * swapped only after a finished move.
	 */
	protected boolean jogadaEmAndamento = false;
	/**
	 * Null until definirEstadoInicial, encerrarPartidaLocalmente or atualizarEstado assigns it.
	 */
	protected EstadoKein estado;
	/**
	 * Index i holds the Posicao with id i+1, so a die value n maps to posicoes.get(n-1).
	 */
	protected ArrayList<Posicao> posicoes = new ArrayList<Posicao>();
	
	public Tabuleiro() {
		this.iniciar();
	}

	/**
	 * Recreates all six positions, so any sticks left on the board are dropped; it also clears
	 * both flags.
	 */
	private void iniciar() {
		partidaEmAndamento = false;
		jogadaEmAndamento = false;
		
		posicoes.clear();
		for(int i=1; i<=6; i++){
			Posicao posicao = new Posicao(i);
			posicoes.add(posicao);
		}
	}
	
	public void definirJogadaAndamento(boolean valor){
		this.jogadaEmAndamento = valor;
	}
	
	/**
	 * The lance argument is ignored; this returns the same state as the no-argument overload.
	 */
	public EstadoKein informarEstado(Lance lance) {
		return this.estado;
	}
	
	public EstadoKein informarEstado() {
		return this.estado;
	}
	
	public void assumirEstado(EstadoKein umEstado) {
		this.estado = umEstado;
	}
	
	/**
	 * Returns false and changes nothing when no match is running; otherwise it resets the board,
	 * the players and the state.
	 */
	public boolean encerrarPartida(){
		if(!this.partidaEmAndamento){
			return false;
		}else{
			this.encerrarPartidaLocalmente();
			return true;
		}
	}
	
	/**
	 * An ordem equal to 1 makes the local player start, and any other value makes the adversary
	 * start; the remote player is always a fresh Jogador named after adversario.
	 */
	public void iniciarNovaPartida(Integer ordem, String adversario) {
		this.esvaziar();
		this.jogadorLocal.iniciar();
		this.jogadorRemoto = new Jogador();
		this.jogadorRemoto.definirNome(adversario);
		
		if(ordem.equals(1)){
			jogadorLocal.definirComoPrimeiro();
		}else{
			jogadorRemoto.definirComoPrimeiro();
		}

		this.partidaEmAndamento = true;
		this.definirEstadoInicial();
	}
	
	public void esvaziar() {
		this.iniciar();
	}
	
	/**
	 * Through esvaziar this also clears partidaEmAndamento, and the new EstadoKein carries the
	 * default waiting message.
	 */
	public void encerrarPartidaLocalmente(){
		this.esvaziar();
		this.jogadorLocal.iniciar();
		this.jogadorRemoto = new Jogador();
		this.jogadorRemoto.iniciar();
		this.estado = new EstadoKein();
	}
	
	public void definirPartidaEmAndamento(boolean valor){
		this.partidaEmAndamento = valor;
	}
	
	public void registrarJogadorLocal(String jogador) {
		this.jogadorLocal = new Jogador();
		this.jogadorLocal.definirNome(jogador);
		this.jogadorLocal.iniciar();
	}
	
	/**
	 * Requires both players to exist; the message names whichever player jogadorLocal's turn flag
	 * says is to move.
	 */
	public void definirEstadoInicial() {
		this.estado = new EstadoKein();
		if(this.jogadorLocal.informarTurno())
			this.estado.assumirMensagem("Vez de " + this.jogadorLocal.informarNome());
		else
			this.estado.assumirMensagem("Vez de " + this.jogadorRemoto.informarNome());
		this.definirPartidaEmAndamento(true);
	}
	
	/**
	 * Returns an empty string when the move was applied, or a notice explaining why it was
	 * refused; a local move runs only while a match is on and the local player holds the turn.
	 */
	public String definirPosicao(int numPosicao) {
		String notificacao = "";
		if(partidaEmAndamento){
			boolean turno = this.jogadorLocal.informarTurno();
			if(turno){
				
				this.efetuarLancamentoDado(numPosicao);
				
			}else{
				notificacao = "Nao e seu turno";
			}
		}else{
			notificacao = "Nao ha partida em andamento";
		}
		return notificacao;
	}
	
	/**
	 * Applies one die value from 1 to 6 for the player holding the turn, whether the throw came
	 * from this side or from receberJogada. The branch is chosen in this order: same value as that
	 * player's previous throw, value 6, empty position, occupied position. Each branch records the
	 * value as the player's last throw and passes a Lance to atualizarEstado.
	 */
	public void efetuarLancamentoDado(int numDado){
		
		Jogador jogadorTurno;
		Jogador jogadorNaoTurno;
		Palito palito;
		
		boolean turnoLocal = this.jogadorLocal.informarTurno();		

		if(turnoLocal){
			jogadorTurno = this.jogadorLocal;
			jogadorNaoTurno = this.jogadorRemoto;
		}else{
			jogadorTurno = this.jogadorRemoto;
			jogadorNaoTurno = this.jogadorLocal;
		}
		
		// Fetched before the branch choice, so a value outside 1 to 6 throws here, even in the
		// repeat-throw case.
		Posicao posicao = this.posicoes.get(numDado-1);
		// Repeat throw: the player drops one stick, the opponent receives a new one, and a second
		// stick is dropped if the player still has any. Example: 3 sticks against 2 becomes 1
		// against 3.
		if(jogadorTurno.getNumDado() == numDado){
			System.out.println("-------------------------------------------");
			System.out.println("::::NUMEROS DADO ANTERIOR = NUMERO DADO ATUAL::::");
			System.out.println("Numero no dado anterior: " + jogadorTurno.getNumDado());
			System.out.println("Numero no dado: " + numDado);
			System.out.println("Vez de: " + jogadorTurno.informarNome());
			System.out.println("ANTES DA JOGADA | Quantidade de palitos (do jogador turno "+ jogadorTurno.informarNome() +"): " + jogadorTurno.getPalitosAtivos().size());
			System.out.println("ANTES DA JOGADA | Quantidade de palitos (do jogador oponente "+ jogadorNaoTurno.informarNome() +"): " + jogadorNaoTurno.getPalitosAtivos().size());
			Lance lance = new Lance(true);
			// The Lance records position 6 here rather than the die value, so atualizarEstado
			// marks the last board cell.
			lance.definirPosicao(6);
			lance.definirLancamentoDado(true);
			
			this.definirJogadaAndamento(true);
			ArrayList<Palito> palitosAtivos = jogadorTurno.getPalitosAtivos();
			palito = palitosAtivos.get(0);
			jogadorTurno.removerPalito(palito);
			palito = new Palito(true);
			jogadorNaoTurno.adicionarPalito(palito);   //aqui adiciona palito
			
			if(jogadorTurno.getPalitosAtivos().size() > 0){
				// Reads index 1 of the list fetched before the first removal, not a freshly
				// fetched list.
				palito = palitosAtivos.get(1);   // joga mais um palito no cemitério
				jogadorTurno.removerPalito(palito); // aqui remove palito
			}
			
			System.out.println("DEPOIS DA JOGADA | Quantidade de palitos (do jogador turno "+ jogadorTurno.informarNome() +"): " + jogadorTurno.getPalitosAtivos().size());
			System.out.println("DEPOIS DA JOGADA | Quantidade de palitos (do jogador oponente "+ jogadorNaoTurno.informarNome() +"): " + jogadorNaoTurno.getPalitosAtivos().size());
			
			this.definirJogadaAndamento(false);
			
			// Stores this throw so the next throw by the same player can be compared with it at
			// the repeat check.
			if(turnoLocal)
				jogadorLocal.setNumDado(numDado);
			else
				jogadorRemoto.setNumDado(numDado);
			
			// Runs before atualizarEstado so that a win clears partidaEmAndamento, and the state
			// then carries the winner message instead of switching turns.
			avaliarEncerramentoPartida();
			
			this.atualizarEstado(lance);
			 
		}else{
			
			/*  Posição: 6 Cemitério */
			if(numDado == 6){
				// Value 6 is the graveyard: the player's first active stick is discarded without
				// touching the board.
				System.out.println("-------------------------------------------");
				System.out.println("::::POSICAO CEMITERIO::::");
				System.out.println("Numero no dado: " + numDado);
				System.out.println("Numero no dado anterior: " + jogadorTurno.getNumDado());
				System.out.println("Vez de: " + jogadorTurno.informarNome());
				
				System.out.println("Quantidade de palitos (antes da jogada): " + jogadorTurno.getPalitosAtivos().size());
				
				this.definirJogadaAndamento(true);
				
				Lance lance = new Lance(true);
				lance.definirPosicao(posicao.informaId());
				lance.definirLancamentoDado(true);
				
				ArrayList<Palito> palitos = jogadorTurno.getPalitosAtivos();
				palito = palitos.get(0);
				jogadorTurno.removerPalito(palito);
				
				System.out.println("Quantidade de palitos (depois da jogada): " + jogadorTurno.getPalitosAtivos().size());
				
				this.definirJogadaAndamento(false);
				
				if(turnoLocal)
					jogadorLocal.setNumDado(numDado);
				else
					jogadorRemoto.setNumDado(numDado);
				
				avaliarEncerramentoPartida();
				
				this.atualizarEstado(lance);
				
			}else if(posicao.informaPalito() == null){
				/*  POSIÇÃO VAZIA */
				System.out.println("-------------------------------------------");
				// Empty position: the player's first active stick leaves the player's list and
				// occupies this Posicao, where later throws of the same value will find it.
				System.out.println("::::POSICAO VAZIA::::");
				System.out.println("Numero no dado: " + numDado);
				System.out.println("Numero no dado anterior: " + jogadorTurno.getNumDado());
				System.out.println("Vez de: " + jogadorTurno.informarNome());
				
				System.out.println("Quantidade de palitos (antes da jogada): " + jogadorTurno.getPalitosAtivos().size());
				
				this.definirJogadaAndamento(true);
				
				Lance lance = new Lance(true);
				lance.definirPosicao(posicao.informaId());
				lance.definirLancamentoDado(true);
				
				ArrayList<Palito> palitos = jogadorTurno.getPalitosAtivos();  //pegar a lista de palitos do local
				palito = palitos.get(0);                    //pegar o 1o palito
				posicao.colocarPalito(palito);             //!!!!adicionar na posição o palito!!!!!
				posicoes.set(numDado-1, posicao); 
				
				jogadorTurno.removerPalito(palito);         //removendo o 1o palito da lista de palitos
				
				
				System.out.println("Quantidade de palitos (depois da jogada): " + jogadorTurno.getPalitosAtivos().size());
				
				this.definirJogadaAndamento(false);

				if(turnoLocal)
					jogadorLocal.setNumDado(numDado);
				else
					jogadorRemoto.setNumDado(numDado);

				avaliarEncerramentoPartida();
				
				this.atualizarEstado(lance);
				
			}else{
				/*  POSIÇÃO OCUPADA */
				System.out.println("-------------------------------------------");
				// Occupied position: the stick there is taken off the board and the player
				// receives a new active stick, so their count grows by one. The Lance is flagged
				// removido so the state marks the cell with 2. No winner check runs in this
				// branch.
				System.out.println("::::POSICAO OCUPADA::::");
				System.out.println("Numero no dado: " + numDado);
				System.out.println("Numero no dado anterior: " + jogadorTurno.getNumDado());
				System.out.println("Vez de: " + jogadorTurno.informarNome());
				
				System.out.println("Quantidade de palitos (antes da jogada): " + jogadorTurno.getPalitosAtivos().size());
				
				this.definirJogadaAndamento(true);
				
				Lance lance = new Lance(true);
				lance.definirPosicao(posicao.informaId());
				lance.definirLancamentoDado(true);
				lance.definirRemovido(true);
				
				palito = new Palito(true);          //SOMENTE PARA COLOCAR UM PALITO NA LISTA
				jogadorTurno.adicionarPalito(palito);
				
				System.out.println("Quantidade de palitos (depois da jogada): " + jogadorTurno.getPalitosAtivos().size());
				posicao.removePalito();// removendo palito da posição;
				posicoes.set(numDado-1, posicao);
				
				this.definirJogadaAndamento(false);
				if(turnoLocal)
					jogadorLocal.setNumDado(numDado);
				else
					jogadorRemoto.setNumDado(numDado);
				
				this.atualizarEstado(lance);
			}
		}

	}
	 
	/**
	 * Builds a fresh EstadoKein around the lance instead of editing the current one, so its board
	 * array marks only this lance's cell: 1 for a placed or discarded stick, 2 for a removed one.
	 * Example: value 4 on an occupied position sets index 3 to 2.
	 */
	public void atualizarEstado(Lance lance) {
		EstadoKein novoEstado = new EstadoKein(lance);
		String mensagem = "";
		
		if(this.partidaEmAndamento){
			// Both players' turn flags flip together so the turn passes to the other player;
			// efetuarLancamentoDado clears jogadaEmAndamento first, so every applied move passes
			// the turn.
			if(!this.jogadaEmAndamento){
				this.jogadorLocal.inverterTurno();
				this.jogadorRemoto.inverterTurno();
			}

			boolean turno = this.jogadorLocal.informarTurno();
			String nome = this.jogadorRemoto.informarNome();
			if(turno)
				nome = this.jogadorLocal.informarNome();
			mensagem = "Vez de " + nome;
		}else {
			// Once the match has ended, the message names the player avaliarEncerramentoPartida
			// marked as winner, and prefers the local one if both flags are set.
			boolean localVencedor = this.jogadorLocal.informarVencedor();
			boolean remotoVencedor = this.jogadorRemoto.informarVencedor();
			if(!localVencedor && !remotoVencedor){
				mensagem = "Partida encerrada sem vencedor";
			}else{		
				String nome = this.jogadorRemoto.informarNome();
				if(localVencedor)
					nome = this.jogadorLocal.informarNome();
				mensagem = "VENCEDOR: " + nome;
			}
		}
		
		novoEstado.assumirMensagem(mensagem);

		// Every Lance built by efetuarLancamentoDado is a die throw, so this writes one cell on
		// each move.
		if(lance.informarLancamentoDado())
			novoEstado.assumirValorTabuleiro(lance);
		this.assumirEstado(novoEstado);
		
	}
	

	/**
	 * Only die throws are applied; the Lance position is used as the die value, and the mover is
	 * whichever player's turn flag is set locally.
	 */
	public void receberJogada(Lance lance) {
		boolean lancamentoDado = lance.informarLancamentoDado();
		
		if(lancamentoDado){
			int numDado = lance.informarPosicao();	
			this.efetuarLancamentoDado(numDado);
		}
	}
	
	/**
	 * Prints each position with its stick; an empty position shows null.
	 */
	public void posicoesTabuleiro(){
		for (Posicao posicao : posicoes) { 
			System.out.println("Posicao: " + posicao.informaId()  + " | Palito: " + posicao.informaPalito()); 
		}
	}
	
	/**
	 * Tests the player holding the turn and their opponent for having no active sticks; the
	 * opponent is checked first and wins even if both have reached zero. A win sets that player's
	 * vencedor flag and clears partidaEmAndamento. Example: if a repeat throw leaves the mover
	 * with 0 sticks and the opponent with 3, the mover wins.
	 */
	public void avaliarEncerramentoPartida(){
		boolean adversarioVencedor = false, jogadorTurnoVencedor = false;
		Jogador adversario, jogadorTurno;
		
		if(jogadorLocal.informarTurno()){
			jogadorTurno = jogadorLocal;
			adversario = jogadorRemoto;
		}else{
			jogadorTurno = jogadorRemoto;
			adversario = jogadorLocal;
		}
		
        // Jogador adversário
 		if (!adversarioVencedor) {
 			adversarioVencedor = adversario.getPalitosAtivos().size() == 0;
 			if(!adversarioVencedor && !jogadorTurnoVencedor)
 				jogadorTurnoVencedor = jogadorTurno.getPalitosAtivos().size() == 0;
 		}
        
     	if (adversarioVencedor) {
     		adversario.definirVencedor(true);
     		definirPartidaEmAndamento(false);
     	} else if(jogadorTurnoVencedor) {
     		jogadorTurno.definirVencedor(true);
     		definirPartidaEmAndamento(false);
     	}
	}
}
