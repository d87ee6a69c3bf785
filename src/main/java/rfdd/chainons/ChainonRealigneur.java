package rfdd.chainons;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rfdd.beans.ListeMesures;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;

/**
 * Les mesures d'un petit groupe sont réalignées : elles sont rangées en colonnes par conditions, puis regroupées en lignes selon leur
 * taille.
 */
public class ChainonRealigneur extends ChainonSimple {
	/** écart max toléré entre deux mesures. */
	private final float tolerance;

	/**
	 * colonnes en cours de traitement. Les clés sont les conditions des mesures et les valeurs les listes des mesures concernées.
	 */
	private Map/* <String, List<Mesure>> */colonnes;

	/**
	 * construit un nouveau chaînon.
	 */
	public ChainonRealigneur(final float tolerance) {
		this.tolerance = tolerance;
	}

	@Override
	public void startPetitGroupe(final PetitGroupe pg) {
		super.startPetitGroupe(pg);
		// Columns are rebuilt for each small group. The incoming lines are dropped (startLigne and
		// stopLigne do nothing); only the mesures are kept.
		colonnes = new HashMap();
	}

	@Override
	public void stopPetitGroupe() {
		// Each pass emits one new line and removes at least the mesure that holds tailleMin, whose
		// gap is 0, so the loop always ends. The built lines match no input line, hence profil
		// "N/C" and a NaN reference size.
		while (!colonnes.isEmpty()) {
			final ListeMesures liste = new ListeMesures();
			liste.setProfil("N/C"); //$NON-NLS-1$
			liste.setTailleRef(Float.NaN);
			super.startLigne(liste);
			final float tailleMin = chercheTailleMin();
			extraitMesuresTolerees(tailleMin);
			super.stopLigne();
		}
		super.stopPetitGroupe();
	}

	/**
	 * Extrait les mesures dont la tolérance est inférieure au seuil. Les mesures dont l'écart (par rapport à la mesure la plus faible) est
	 * inférieur à la double tolérance, sont envoyées vers le chaînon suivant. Il est à noter qu'à ce stade, les mesures pour chaque colonne
	 * ayant une mesure vérifiant le critère sont traitées (une mesure par colonne seulement). Les mesures extraites sont supprimées des
	 * colonnes.
	 */
	private void extraitMesuresTolerees(final float tailleMin) {
		// Iterates over a copy because columns are removed from the map inside the loop. HashMap
		// order decides the order of mesures within a line.
		for (Iterator it2 = new LinkedHashSet(colonnes.entrySet()).iterator(); it2.hasNext();) {
			final Map.Entry entry = (Map.Entry) it2.next();
			final String colName = (String) entry.getKey();
			final List/* <Mesure> */colonne = (List) entry.getValue();
			final Mesure m = (Mesure) colonne.get(0);
			// Only the head of each column is tested, so each column is expected to arrive in
			// ascending size. Example: tolerance 0.5 and tailleMin 100.0; heads up to 101.0 join
			// this line, while 101.2 waits for a later line.
			if ((m.getTaille() - tailleMin) <= (2.0f * this.tolerance)) {
				super.mesure(m);
				colonne.remove(m);
				if (colonne.isEmpty()) colonnes.remove(colName);
			}
		}
	}

	/**
	 * Cherche la taille de mesure minimale. Cette taille correspond à la plus petite taille entre les premières mesures de chaque colonne
	 * (conditions distinctes).
	 * @return taille minimale parmi les premières mesures de chaque colonne.
	 */
	private float chercheTailleMin() {
		// Called only while colonnes is non-empty, and emptied columns are removed, so get(0)
		// always finds a mesure.
		float tailleMin = Float.MAX_VALUE;
		for (Iterator it1 = colonnes.values().iterator(); it1.hasNext();) {
			final List colonne = (List) it1.next();
			final Mesure m = (Mesure) colonne.get(0);
			if (m.getTaille() < tailleMin) tailleMin = m.getTaille();
		}
		return tailleMin;
	}

	/*
	 * Le réaligneur ne transmet pas la ligne au chaînon suivant, mais il construit de véritables lignes pour n'avoir que des lignes complètes.
	 */
	@Override
	public void startLigne(final ListeMesures l) {}

	@Override
	public void stopLigne() {}

	@Override
	public void mesure(final Mesure m) {
		// Mesures are grouped by conditions; within a column they keep their arrival order.
		List/* <Mesure> */colonne = (List) colonnes.get(m.getConditions());
		if (colonne == null) {
			colonne = new LinkedList();
			colonnes.put(m.getConditions(), colonne);
		}

		colonne.add(m);
	}

	@Override
	public String toString() {
		return new StringBuffer("{Realigneur: tolerance=").append(this.tolerance).append("}").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
