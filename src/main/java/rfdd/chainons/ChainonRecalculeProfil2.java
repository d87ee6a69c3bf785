package rfdd.chainons;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rfdd.beans.ListeMesures;
import rfdd.beans.ListeMesures2;
import rfdd.beans.Mesure;

/**
 * ce chaînon recalcule les colonnes profil et code bichar.
 */
public class ChainonRecalculeProfil2 extends ChainonSimple {
	/** mode 1 de recalcul des profils : mode bichar. */
	private static final Map MODE1 = getTableauMode1();

	/** mode 2 de recalcul des profils : mode bichar. */
	private static final Map MODE2 = getTableauMode2();

	/** mode 3 de recalcul des profils : mode trichar. */
	private static final Map MODE3 = getTableauMode3();

	/**
	 * seuil utilisé pour le calcul du code : deux valeurs dont l'écart est inférieur au seuil sont considérées comme égales.
	 */
	private final float seuilCodeBiChar;

	/** Ligne en cours de traitement. */
	private ListeMesures2 ligneEnCours;

	private float fluo_Hp;

	private float fluo_Hm;

	private float fluo_N;

	/**
	 * construit un nouveau chaînon.
	 */
	public ChainonRecalculeProfil2(final float seuilCodeBiChar) {
		this.seuilCodeBiChar = seuilCodeBiChar;
	}

	@Override
	public void startLigne(final ListeMesures l) {
		assert (l != null);
		ligneEnCours = new ListeMesures2(l);
		fluo_Hp = 0;
		fluo_Hm = 0;
		fluo_N = 0;
	}

	@Override
	public void mesure(final Mesure m) {
		if ("Hp".equals(m.getConditions())) fluo_Hp = m.getFluo(); //$NON-NLS-1$
		else if ("Hm".equals(m.getConditions())) fluo_Hm = m.getFluo(); //$NON-NLS-1$
		else if ("N".equals(m.getConditions())) fluo_N = m.getFluo(); //$NON-NLS-1$
		ligneEnCours.add(m);
	}

	@Override
	public void stopLigne() {
		// recherche de la fluo max. Commence par la plus petite valeur positive, ce qui évite une division par zéro.
		float max = Float.MIN_VALUE;
		// Starting from Float.MIN_VALUE avoids division by zero; when all fluo are 0, every ratio
		// is 0.
		if (fluo_Hp > max) max = fluo_Hp;
		if (fluo_Hm > max) max = fluo_Hm;
		if (fluo_N > max) max = fluo_N;

		String code;
		Map correspondances;
		// Table choice: Hp and N non-zero with Hm zero uses trichar MODE3; all three non-zero uses
		// MODE1; Hp or N zero uses MODE2. A missing condition and a fluo of exactly 0 are treated
		// alike.
		if ((fluo_Hp != 0) && (fluo_N != 0))
			if (fluo_Hm == 0) {
				correspondances = MODE3;
				// Example: Hp 50, Hm 0, N 100, seuil 0.2. The ratios are 0.5, 0, 1. Hp vs Hm gives
				// "-", Hm vs N gives "+", and Hp vs N gives "+", so the code is "-+(+)".
				code = calculeCodeTrichar(fluo_Hp / max, fluo_Hm / max, fluo_N / max);
			}
			else {
				correspondances = MODE1;
				code = calculeCodeBichar(fluo_Hp / max, fluo_Hm / max, fluo_N / max);
			}
		else {
			correspondances = MODE2;
			code = calculeCodeBichar(fluo_Hp / max, fluo_Hm / max, fluo_N / max);
		}

		final String[] profilsCompatibles = (String[]) correspondances.get(code);

		// appel du startLigne pour chaque profil compatible
		for (int i = 0; i < profilsCompatibles.length; i++) {
			final String profil = profilsCompatibles[i];
			// One output line per profil, each repeating every buffered mesure.
			final ListeMesures lm = new ListeMesures(ligneEnCours);
			lm.setProfil(profil);
			// The trichar code, parentheses included, is stored in the bichar field as well.
			lm.setCodeBiChar(code);
			super.startLigne(lm);
			// appel des mesures par le chaînon suivant
			for (Iterator im = ligneEnCours.iterator(); im.hasNext();) {
				super.mesure((Mesure) im.next());
			}
			super.stopLigne();
		}
		ligneEnCours = null;
	}

	private String calculeCodeMonochar(final float mesure1, final float mesure2) {
		assert (0f <= mesure1 && mesure1 <= 1f);
		assert (0f <= mesure2 && mesure2 <= 1f);
		// Same rule as the bichar character: inclusive threshold. Example: seuil 0.2, 0.5 vs 1.0
		// gives "+"; 0.9 vs 1.0 gives "=".
		return mesure1 >= mesure2 + seuilCodeBiChar ? "-" : mesure1 + seuilCodeBiChar <= mesure2 ? "+" : "="; //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String calculeCodeBichar(final float mesure1, final float mesure2, final float mesure3) {
		assert (0f <= mesure1 && mesure1 <= 1f);
		assert (0f <= mesure2 && mesure2 <= 1f);
		assert (0f <= mesure3 && mesure3 <= 1f);

		// Compares Hp with Hm, then Hm with N; Hp and N are never compared directly in this code.
		return new StringBuffer(calculeCodeMonochar(mesure1, mesure2)).append(calculeCodeMonochar(mesure2, mesure3))
				.toString();

	}

	private String calculeCodeTrichar(final float mesure1, final float mesure2, final float mesure3) {
		assert (0f <= mesure1 && mesure1 <= 1f);
		assert (0f <= mesure2 && mesure2 <= 1f);
		assert (0f <= mesure3 && mesure3 <= 1f);

		// Adds the direct Hp vs N comparison in parentheses, giving the xx(x) form that MODE3 keys
		// use.
		return new StringBuffer(calculeCodeBichar(mesure1, mesure2, mesure3)).append("(").append( //$NON-NLS-1$
				calculeCodeMonochar(mesure1, mesure3)).append(")").toString(); //$NON-NLS-1$

	}

	@Override
	public String toString() {
		return new StringBuffer("{RecalculeProfil2: seuil=").append(this.seuilCodeBiChar).append("}").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Table de correspondance des codes avec les profils, mode <b>bichar</b>
	 */
	private static Map getTableauMode1() {
		final Map/* <String, String[]> */m = new HashMap();
		m.put("--", new String[] {"Activé par l'hypoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-=", new String[] {"Activé par l'hypoxie", "(Inhibé par l'hypoxie moyenne)", "(Non modifié par O2)"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		m.put("-+", new String[] {"Inhibé par l'hypoxie moyenne"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("=-", new String[] {"Activé par l'hypoxie moyenne", "(Non modifié par O2)", "(Activé par l'hypoxie)"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		m.put("==", new String[] {"Non modifié par O2"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("=+", new String[] {"(Inhibé par l'hypoxie moyenne)", "Activé par la normoxie", "(Non modifié par O2)"});//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		m.put("+-", new String[] {"Activé par l'hypoxie moyenne"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("+=", new String[] {"(Activé par la normoxie)", "(Non modifié par O2)", "Activé par l'hypoxie moyenne"});//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		m.put("++", new String[] {"Activé par la normoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		// The wrapper blocks put and remove, but the String[] values are ordinary arrays shared by
		// every instance and must not be modified.
		return Collections.unmodifiableMap(m);
	}

	/**
	 * Table de correspondance des codes avec les profils, mode <b>bichar</b> dégradé, utilisé lorsque la fluo Hp ou la fluo N est nulle.
	 */
	private static Map getTableauMode2() {
		// Every code maps to exactly one profil here, so each input line produces exactly one
		// output line.
		final Map/* <String, String[]> */m = new HashMap();
		m.put("--", new String[] {"Activé par l'hypoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-=", new String[] {"Activé par l'hypoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-+", new String[] {"Inhibé par l'hypoxie moyenne"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("=-", new String[] {"Activé par l'hypoxie moyenne"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("==", new String[] {"Non modifié par O2"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("=+", new String[] {"Activé par la normoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("+-", new String[] {"Activé par l'hypoxie moyenne"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("+=", new String[] {"Activé par l'hypoxie moyenne"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("++", new String[] {"Activé par la normoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		return Collections.unmodifiableMap(m);
	}

	/**
	 * Table de correspondance des codes avec les profils, mode <b>trichar</b>, utilisé lorsque la fluo Hm est nulle. Les codes sont de la
	 * forme xx(x).
	 */
	private static Map getTableauMode3() {
		final Map/* <String, String[]> */m = new HashMap();
		m.put("-+(-)", new String[] {"Inhibé par l'hypoxie moyenne", "(Activé par l'hypoxie)"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-+(=)", new String[] {"Inhibé par l'hypoxie moyenne"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-+(+)", new String[] {"Inhibé par l'hypoxie moyenne", "(Activé par la normoxie)"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-=(-)", new String[] {"Activé par l'hypoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-=(=)", new String[] {"Activé par l'hypoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-=(+)", new String[] {"cas impossible"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("-+(+)", new String[] {"Inhibé par l'hypoxie moyenne", "(Activé par la normoxie)"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("=+(+)", new String[] {"Activé par la normoxie"}); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("=+(=)", new String[] {"Non modifié par O2"}); //$NON-NLS-1$ //$NON-NLS-2$
		return Collections.unmodifiableMap(m);
	}
}
