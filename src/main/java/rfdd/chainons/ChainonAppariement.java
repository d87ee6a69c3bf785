package rfdd.chainons;

import java.util.Iterator;

import rfdd.beans.GrandGroupe;
import rfdd.beans.ListeMesures;
import rfdd.beans.ListeMesures2;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;
import rfdd.beans.PetitGroupe2;

/**
 * Ce chaînon permet, en comparant les amplicons en entrée, d'ajouter des informations profil fiable dans les mesures.
 */
public class ChainonAppariement extends ChainonSimple {

	/** précision utilisée pour la comparaison des amplicons. */
	private final float precision;

	/**
	 * Le petit groupe précédant. Le traitement des évènements nécessite une certaine mise en cache : pour effectuer la comparaison des
	 * mesures, il est nécessaire d'avoir les deux petits groupes. Le petit groupe précédant est donc conservé afin de détecter l'égalité des
	 * deux triplets d'amorces.
	 * <p>
	 * Si pgPrecedant est null, aucun petit groupe n'est en attente.
	 * </p>
	 */
	private PetitGroupe2 pgPrecedant;

	/** Petit groupe en cours. Si la valeur est nulle, on est forcément avant le startPetitGroupe() ou après le stopPetitGroupe(). */
	private PetitGroupe2 pgEnCours;

	/** Ligne en cours. Si la valeur est nulle, on est forcément avant le startLigne() ou après le stopLigne(). */
	private ListeMesures2 ligneEnCours;

	/**
	 * construit un nouveau chaînon.
	 * @param precision
	 */
	public ChainonAppariement(final float precision) {
		this.precision = precision;
	}

	@Override
	public void startGrandGroupe(GrandGroupe gg) {
		assert (this.ligneEnCours == null);
		assert (this.pgEnCours == null);
		assert (this.pgPrecedant == null);
		super.startGrandGroupe(gg);
	}

	@Override
	public void startPetitGroupe(PetitGroupe pg) {
		assert (this.ligneEnCours == null);
		assert (this.pgEnCours == null);
		// The group is not forwarded here. It is buffered so that its lines can be compared later,
		// and it reaches the next link only through passePG.
		this.pgEnCours = new PetitGroupe2(pg);
	}

	@Override
	public void startLigne(ListeMesures l) {
		assert (this.ligneEnCours == null);
		assert (this.pgEnCours != null);
		// The line is buffered rather than forwarded; its mesures accumulate until stopLigne
		// attaches it to the current group.
		this.ligneEnCours = new ListeMesures2(l);
	}

	@Override
	public void mesure(final Mesure m) {
		assert (this.ligneEnCours != null);
		ligneEnCours.add(m);
	}

	@Override
	public void stopLigne() {
		pgEnCours.add(ligneEnCours);
		// Resetting to null keeps the assertion in the next startLigne valid.
		ligneEnCours = null;
	}

	/**
	 * Sibling test: the same primer triplets in the same or swapped order, and amplicon sizes at
	 * most 1 apart (250 and 251 match, 250 and 252 do not). Only the group held in pgPrecedant is
	 * compared, so a group is only ever paired with the one just before it.
	 */
	@Override
	public void stopPetitGroupe() {
		// Si le petit groupe précédent est une réplique ou une inversion de l'amplicon en cours, on compare les deux petits groupes.
		if ((pgPrecedant != null)
				&& ((pgPrecedant.getTripletDebut().equals(pgEnCours.getTripletDebut()) && pgPrecedant.getTripletFin().equals(
						pgEnCours.getTripletFin())) || (pgPrecedant.getTripletDebut().equals(pgEnCours.getTripletFin()) && pgPrecedant.getTripletFin()
						.equals(pgEnCours.getTripletDebut())))
				&& (Math.abs(pgPrecedant.getTailleAmplicon() - pgEnCours.getTailleAmplicon()) <= 1))
			/* on a bien un petit groupe frère : on compare les petits groupes. */
			traite2PG();
		else {
			/* on n'a pas deux petits groupe frères : on passe l'ancien groupe et le nouveau deviendra l'ancien. */
			if (pgPrecedant != null) passePG(pgPrecedant);
			// A group that finds no sibling is held back one step. It is emitted when the next
			// group turns out not to be its sibling, or at stopGrandGroupe. Example: A, then B
			// (not a sibling) emits A; then C (sibling of B) emits B and C. Arrival order is kept
			// downstream.
			pgPrecedant = pgEnCours;
			pgEnCours = null;
		}
	}

	/**
	 * traite deux petits groupes. Il est appelé lorsque les deux petits groupes ont été détectés comme réplique (ou revcomp) de l'autre.
	 * Les deux petits groupes sont comparés (aux conditions près) et si leur profil est considéré comme compatible, leur profils fiables
	 * sont associés.
	 */
	private void traite2PG() {
		assert ((pgPrecedant.getTripletDebut().equals(pgEnCours.getTripletDebut()) && pgPrecedant.getTripletFin().equals(pgEnCours.getTripletFin()))
				|| (pgPrecedant.getTripletDebut().equals(pgEnCours.getTripletFin()) && pgPrecedant.getTripletFin().equals(pgEnCours.getTripletDebut())));
		assert (Math.abs(pgPrecedant.getTailleAmplicon() - pgEnCours.getTailleAmplicon()) <= 1);

		// comparaison de toutes les paires de mesures partielles
		for (final Iterator i1 = pgPrecedant.iterator(); i1.hasNext();) {
			// Every line of one group is compared with every line of the other. A line that
			// matches several lines gets its profil fiable overwritten each time, so the last
			// compatible pair in iteration order wins.
			final ListeMesures2 ligne1 = (ListeMesures2) i1.next();
			for (final Iterator i2 = pgEnCours.iterator(); i2.hasNext();) {
				final ListeMesures2 ligne2 = (ListeMesures2) i2.next();
				// seules les mesures dont la taille est très proche ((précision) bp d'écart) sont considérées
				if ((Math.abs(ligne1.getTailleRef() - ligne2.getTailleRef()) <= precision)) {
					// on vérifie que les profils sont compatibles.
					if (ProfilUtil.compatibles(ligne1.getProfil(), ligne2.getProfil())) {
						final String pf = ProfilUtil.profilFiable(ligne1.getProfil(), ligne2.getProfil());
						ligne1.setProfilFiable(pf);
						ligne2.setProfilFiable(pf);
					}
				}
			}
		}

		// Both groups are emitted in arrival order and both fields are cleared, so the next group
		// starts a fresh pairing instead of matching against an already paired group.
		passePG(pgPrecedant);
		passePG(pgEnCours);
		pgPrecedant = null;
		pgEnCours = null;
	}

	@Override
	public void stopGrandGroupe() {
		assert (pgEnCours == null);
		// Pairing never crosses a grand-group boundary: a group still held here is flushed
		// unpaired before the grand group closes.
		if (pgPrecedant != null) {
			passePG(pgPrecedant);
			pgPrecedant = null;
		}
		assert (pgPrecedant == null);
		super.stopGrandGroupe();
	}

	/**
	 * passe un petit groupe au chaînon suivant.
	 * @param pg
	 */
	private void passePG(final PetitGroupe2 pg) {
		// Rebuilds the full start/mesure/stop sequence from the buffered copy. The Mesure objects
		// forwarded are the ones received in mesure().
		super.startPetitGroupe(new PetitGroupe(pg));
		for (final Iterator i = pg.iterator(); i.hasNext();) {
			final ListeMesures2 ligne = (ListeMesures2) i.next();
			super.startLigne(new ListeMesures(ligne));
			for (final Iterator iMesures = ligne.iterator(); iMesures.hasNext();) {
				final Mesure m = (Mesure) iMesures.next();
				super.mesure(m);
			}
			super.stopLigne();
		}
		super.stopPetitGroupe();
	}

	@Override
	public String toString() {
		return new StringBuffer("{ChainonAppariement: precision=").append(this.precision).append("}").toString();
	}
}
