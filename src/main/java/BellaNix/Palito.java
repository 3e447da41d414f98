/*
 * A game stick whose only state is an active flag, set at construction or later.
 */
package BellaNix;

public class Palito {

	protected boolean ativo = false;
	
	public Palito(boolean ativo) {
		this.ativo = ativo;
	}

	public boolean informarAtivo() {
		return this.ativo;
	}

	public void definirAtivo(boolean ativo) {
		this.ativo = ativo;
	}
	
}
