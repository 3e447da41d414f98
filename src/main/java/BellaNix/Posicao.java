/*
 * A numbered board slot holding at most one Palito; null means empty, and removePalito restores
 * that.
 */
package BellaNix;

public class Posicao {

	protected int id;
	protected Palito palito = null;
	
	public Posicao(int id) {
		this.id = id;
	}
	
	public void colocarPalito(Palito palito){
		this.palito = palito;
	}
	
	public void removePalito(){
		this.palito = null;
	}
	
	public int informaId() {
		return this.id;
	}
	
	public Palito informaPalito() {
		return this.palito;
	}
	
}
