package rfdd.beans;

/**
 * grand groupe de résultats, regroupant les amplicons d'un même gêne d'un
 * même épisode de RealTime PCR.
 */
public class GrandGroupe {
	
	/**
	 * All fields stay null until set, because no constructor takes values.
	 */
	private String noGenBank, gene, product, redondance, run, profilMajoritaire;

	/**
	 * Only the GenBank number is shown, so two groups with the same number print the same.
	 */
	public String toString() {
		return new StringBuffer("{GrandGroupe: n°GeneBank=").append(
				getNoGenBank()).append('}').toString();
	}

	public String getGene() {
		return gene;
	}


	public String getNoGenBank() {
		return noGenBank;
	}

	public String getProduct() {
		return product;
	}

	public String getRedondance() {
		return redondance;
	}

	public String getRun() {
		return run;
	}


	public void setGene(String gene) {
		this.gene = gene;
	}

	public void setNoGenBank(String noGenBank) {
		this.noGenBank = noGenBank;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setRedondance(String redondance) {
		this.redondance = redondance;
	}

	public void setRun(String run) {
		this.run = run;
	}

	/**
	 * profil le plus répandu entre tous les amplicons du grand groupe
	 */
	public String getProfilMajoritaire() {
		return profilMajoritaire;
	}

	public void setProfilMajoritaire(String profilMajoritaire) {
		this.profilMajoritaire = profilMajoritaire;
	}
}
