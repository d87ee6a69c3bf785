package rfdd.chainons;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rfdd.beans.ListeMesures;
import rfdd.beans.ListeMesures2;
import rfdd.beans.Mesure;

/**
 * ce chaînon recalcule les colonnes profil et code bichar.
 */
public class ChainonRecalculeProfil extends ChainonSimple {
	/** seuil utilisé pour le calcul du code bichar. */
	private final float seuilCodeBiChar;

	/**
	 * table des correspondances entre les codes bichar (de la forme -- -= -+ =- == =+ +- += ++) et le ou les profils possibles. La taille
	 * de la liste peut donc varier entre 1 et 3.
	 */
	private final Map correspondances;

	/** Ligne en cours de traitement. */
	private ListeMesures2 ligneEnCours;

	private float fluo_Hp;

	private float fluo_Hm;

	private float fluo_N;

	/**
	 * construit un nouveau chaînon.
	 */
	public ChainonRecalculeProfil(final float seuilCodeBiChar) {
		this.seuilCodeBiChar = seuilCodeBiChar;

		// init de la table de correspondance
		this.correspondances = new HashMap();
		// Each code maps to between 1 and 3 profils, and stopLigne emits one output line per
		// profil. All nine two-character codes are present, so the lookup in stopLigne always
		// finds an entry.
		correspondances.put("--", Arrays.asList(new String[] {"Activé par l'hypoxie"})); //$NON-NLS-1$ //$NON-NLS-2$
		correspondances.put(
				"-=", Arrays.asList(new String[] {"Activé par l'hypoxie", "(Inhibé par l'hypoxie moyenne)", "(Non modifié par O2)"})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		correspondances.put("-+", Arrays.asList(new String[] {"Inhibé par l'hypoxie moyenne"})); //$NON-NLS-1$ //$NON-NLS-2$
		correspondances.put(
				"=-", Arrays.asList(new String[] {"Activé par l'hypoxie moyenne", "(Non modifié par O2)", "(Activé par l'hypoxie)"})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		correspondances.put("==", Arrays.asList(new String[] {"Non modifié par O2"})); //$NON-NLS-1$ //$NON-NLS-2$
		correspondances.put(
				"=+", Arrays.asList(new String[] {"(Inhibé par l'hypoxie moyenne)", "Activé par la normoxie", "(Non modifié par O2)"})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		correspondances.put("+-", Arrays.asList(new String[] {"Activé par l'hypoxie moyenne"})); //$NON-NLS-1$ //$NON-NLS-2$
		correspondances.put(
				"+=", Arrays.asList(new String[] {"(Activé par la normoxie)", "(Non modifié par O2)", "Activé par l'hypoxie moyenne"})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		correspondances.put("++", Arrays.asList(new String[] {"Activé par la normoxie"})); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void startLigne(final ListeMesures l) {
		assert (l != null);
		// Fluo values are reset for each line, so a condition missing from the line counts as 0.
		ligneEnCours = new ListeMesures2(l);
		fluo_Hp = 0;
		fluo_Hm = 0;
		fluo_N = 0;
	}

	@Override
	public void mesure(final Mesure m) {
		// If a condition appears twice, the last mesure wins. Other conditions stay in the line
		// but do not affect the code.
		if ("Hp".equals(m.getConditions())) //$NON-NLS-1$
			fluo_Hp = m.getFluo();
		else if ("Hm".equals(m.getConditions())) //$NON-NLS-1$
			fluo_Hm = m.getFluo();
		else if ("N".equals(m.getConditions())) //$NON-NLS-1$
			fluo_N = m.getFluo();
		ligneEnCours.add(m);
	}

	@Override
	public void stopLigne() {
		// recherche de la fluo max. Commence par la plus petite valeur positive, ce qui évite une division par zéro.
		float max = Float.MIN_VALUE;
		// Ratios stay within [0,1] for non-negative fluo. If all three are 0, every ratio is 0 and
		// the code is "==". Example: Hp 40, Hm 80, N 20 gives 0.5, 1, 0.25; with seuil 0.2 this
		// gives "+-".
		if (fluo_Hp > max) max = fluo_Hp;
		if (fluo_Hm > max) max = fluo_Hm;
		if (fluo_N > max) max = fluo_N;

		final String codeBiChar = calculeCodeBichar(fluo_Hp / max, fluo_Hm / max, fluo_N / max);
		final List/* <String> */profilsCompatibles = (List) correspondances.get(codeBiChar);

		// appel du startLigne pour chaque profil compatible
		for (Iterator ip = profilsCompatibles.iterator(); ip.hasNext();) {
			String profil = (String) ip.next();

			// Each compatible profil gets its own copy of the line, carrying all of the mesures
			// again, so downstream sees every mesure once per profil.
			final ListeMesures lm = new ListeMesures(ligneEnCours);
			lm.setProfil(profil);
			lm.setCodeBiChar(codeBiChar);
			super.startLigne(lm);
			// appel des mesures par le chaînon suivant
			for (Iterator im = ligneEnCours.iterator(); im.hasNext();) {
				super.mesure((Mesure) im.next());
			}
			super.stopLigne();
		}
		ligneEnCours = null;
	}

	private String calculeCodeBichar(final float mesure1, final float mesure2, final float mesure3) {
		assert (0f <= mesure1 && mesure1 <= 1f);
		assert (0f <= mesure2 && mesure2 <= 1f);
		assert (0f <= mesure3 && mesure3 <= 1f);

		// "-" when the first ratio exceeds the second by at least the threshold, "+" when the
		// second exceeds the first by at least the threshold, otherwise "="; both bounds are
		// inclusive.
		String code = mesure1 >= mesure2 + seuilCodeBiChar ? "-" : mesure1 + seuilCodeBiChar <= mesure2 ? "+" : "="; //$NON-NLS-1$ //$NON-NLS-2$
		code = new StringBuffer(code).append(
				mesure2 >= mesure3 + seuilCodeBiChar ? "-" : mesure2 + seuilCodeBiChar <= mesure3 ? "+" : "=").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		return code;
	}

	@Override
	public String toString() {
		return new StringBuffer("{RecalculeProfil: seuil=").append(this.seuilCodeBiChar).append("}").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
