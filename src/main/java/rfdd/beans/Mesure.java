package rfdd.beans;

/**
 * une cellule de la table de résultat = un code bi-char, telle référence,
 */
public class Mesure {

	/**
	 * These fields are package-private, so other rfdd.beans classes can change them without going
	 * through the setters.
	 */
	float taille, fluo;

	String conditions;

	/**
	 * crée une nouvelle mesure, sans savoir quoi en faire.
	 *
	 * @param taille taille de cette mesure
	 * @param fluo intensité de fluo de cette mesure
	 * @param conditions conditions expérimentales de la mesure 
	 */
	public Mesure(final float taille, final float fluo,
			final String conditions) {
		// Values pass through the setters and are stored as given, with no range check. A null
		// conditions is also kept.
		super();

		setTaille(taille);
		setFluo(fluo);
		setConditions(conditions);
	}

	public String getConditions() {
		return conditions;
	}

	public float getFluo() {
		return fluo;
	}

	public float getTaille() {
		return taille;
	}

	public void setConditions(final String conditions) {
		this.conditions = conditions;
	}

	public void setFluo(final float fluo) {
		this.fluo = fluo;
	}

	public void setTaille(final float taille) {
		this.taille = taille;
	}

	public String toString() {
		return new StringBuffer("{Mesure: conditions=").append(conditions)
				.append(", taille=").append(taille).append(", fluo=").append(
						fluo).append('}').toString();
	}
}
