package rfdd.beans;

/**
 * une ligne avec une mesure donnée.
 */
public class ListeMesures {

	/**
	 * Stays 0.0f until setTailleRef is called.
	 */
	private float tailleRef;

	private String profil, codeBiChar, profilFiable, profilEnClair;

	/**
	 * constructeur par copie
	 */
	public ListeMesures(ListeMesures lm) {
		// Copies every field. Any new field must be added here too, or a ListeMesures2 built from
		// this line will lose it.
		codeBiChar = lm.codeBiChar;
		profil = lm.profil;
		tailleRef = lm.tailleRef;
		profilFiable = lm.profilFiable;
		profilEnClair = lm.profilEnClair;
	}

	public ListeMesures() { /* default constructor */
		}

	public String getProfil() {
		return profil;
	}

	public float getTailleRef() {
		return tailleRef;
	}

	public void setProfil(String profil) {
		this.profil = profil;
	}

	public void setTailleRef(float tailleRef) {
		this.tailleRef = tailleRef;
	}

	public String getCodeBiChar() {
		return codeBiChar;
	}

	public void setCodeBiChar(String codeBiChar) {
		this.codeBiChar = codeBiChar;
	}

	/**
	 * Prints only tailleRef and profil. codeBiChar and the other profils are left out.
	 */
	public String toString() {
		return new StringBuffer("{ListeMesures: tailleRef=").append(tailleRef)
				.append(", profil=").append(profil).append('}').toString();
	}

	/**
	 * @return the profilFiable
	 */
	public String getProfilFiable() {
		return profilFiable;
	}

	/**
	 * @param profilFiable
	 *            the profilFiable to set
	 */
	public void setProfilFiable(String profilFiable) {
		this.profilFiable = profilFiable;
	}

	/**
	 * @param enclair profil en clair
	 */
	public void setProfilEnClair(String enclair) {
		this.profilEnClair = enclair;
	}

	/**
	 * @return profil en clair
	 */
	public String getProfilEnClair() {
		return profilEnClair;
	}

}
