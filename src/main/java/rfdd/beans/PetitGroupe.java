/*
 * Holds one PCR digestion: amplicon size and PCR number as ints, plus enzyme, amorce and the two
 * triplets as strings. Besides plain accessors it offers a copy constructor, which PetitGroupe2
 * uses to carry these values into its extended form.
 */
package rfdd.beans;

/**
 * un petit groupe = une digestion de PCR
 */
public class PetitGroupe {

	private int tailleAmplicon, noPCR;

	private String enzyme, amorce, tripletDebut, tripletFin;

	/**
	 * default constructor
	 */
	public PetitGroupe() {
		super();
	}

	/**
	 * constucteur par copie
	 */
	public PetitGroupe(PetitGroupe pg) {
		// Every field is copied here, so a field added to the class but not to this list would be
		// lost when a PetitGroupe2 is built from a PetitGroupe.
		tailleAmplicon = pg.tailleAmplicon;
		noPCR = pg.noPCR;
		enzyme = pg.enzyme;
		amorce = pg.amorce;
		tripletDebut = pg.tripletDebut;
		tripletFin = pg.tripletFin;
	}

	public int getTailleAmplicon() {
		return tailleAmplicon;
	}

	public void setTailleAmplicon(int tailleAmplicon) {
		this.tailleAmplicon = tailleAmplicon;
	}

	public int getNoPCR() {
		return noPCR;
	}

	public void setNoPCR(int noPCR) {
		this.noPCR = noPCR;
	}
	
	public String toString() {
		return new StringBuffer("{PetitGroupe: taille amplicon=").append(tailleAmplicon).append(", n°PCR=").append(noPCR).append('}').toString();
	}

	public String getEnzyme() {
		return enzyme;
	}

	public void setEnzyme(String enzyme) {
		this.enzyme = enzyme;
	}
	public String getAmorce() {
		return amorce;
	}
	
	public String getTripletDebut() {
		return tripletDebut;
	}
	public String getTripletFin() {
		return tripletFin;
	}
	
	public void setAmorce(String amorce) {
		this.amorce = amorce;
	}
	public void setTripletDebut(String tripletDebut) {
		this.tripletDebut = tripletDebut;
	}
	public void setTripletFin(String tripletFin) {
		this.tripletFin = tripletFin;
	}
}
