package rfdd.chainons;

import java.util.ArrayList;
import java.util.List;

/**
 * manipulations des profils. un profil est une chaîne du genre
 * "Non modifié par O2/Activé par l'hypoxie /Inhibé par l'hypoxie moyenne"
 * (le profil à l'hypoxie et le profil pour l'hypoxie moyenne sont significatifs,
 *    ceux à l'hypoxie légère et à l'anoxie ne le sont pas).
 * les profils avec parenthèses peuvent être ou des différences qui sautent au 
 * nez (contrôle visuel rapide) ou pas.
 * grr, fort peu de type ici.
 */
public final class ProfilUtil {

	/**
	 * Each PE_ constant is its plain counterpart wrapped in parentheses, so sansParentheses maps
	 * one to the other.
	 */
	public static final String NON_MODIFIE_PAR_O2 = "Non modifié par O2",

	ACTIVE_PAR_NORMOXIE = "Activé par la normoxie",
			ACTIVE_PAR_HYPOXIE = "Activé par l'hypoxie", ACTIVE_PAR_HM = "Activé par l'hypoxie moyenne",
			INHIBE_PAR_HM = "Inhibé par l'hypoxie moyenne",

			PE_NON_MODIFIE_PAR_O2 = "(Non modifié par O2)",

			PE_ACTIVE_PAR_NORMOXIE = "(Activé par la normoxie)",
			PE_ACTIVE_PAR_HYPOXIE = "(Activé par l'hypoxie)", PE_ACTIVE_PAR_HM = "(Activé par l'hypoxie moyenne)",
			PE_INHIBE_PAR_HM = "(Inhibé par l'hypoxie moyenne)";

	/**
	 * comparaison de profils: est-ce que les deux profils passés en paramètre
	 * sont compatibles, c'est-à-dire égaux une fois les parenthèses
	 * englobantes retirées ?
	 * 
	 * @param profil1
	 * @param profil2
	 * @return est-ce que les deux profils sont bien compatibles
	 */
	public static boolean compatibles(final String profil1,
			final String profil2) {
		// "(Activé par l'hypoxie)" and "Activé par l'hypoxie" are compatible. The comparison is
		// case- and accent-sensitive, and both arguments must be non-null and non-empty.
		return ProfilUtil.sansParentheses(profil1).equals(ProfilUtil.sansParentheses(profil2));
	}

    /**
     * Strips only one enclosing pair, so "((x))" gives "(x)". A string that starts with "(" but
     * does not end with ")" comes back unchanged. A non-null, non-empty string is required, since
     * charAt(0) is read first.
     */
    public static String sansParentheses(final String profil) {
        final int len = profil.length();
        if (profil.charAt(/*début*/0) == '(' && profil.charAt(len - 1) == ')') {
            return profil.substring(1, len - 1);
        } else {
            return profil;
        }
    }

	/**
	 * profil fiable de deux profils compatibles : le profil qu'ils partagent,
	 * sans ses parenthèses englobantes.
	 */
	public static String profilFiable(final String profil1,
			final String profil2) {
		return ProfilUtil.sansParentheses(profil1);
	}

	/**
	 * lettres d'un profil en lettres ("V (\)" donne [V, \]) : chaque mot
	 * séparé par des espaces est une lettre \ / - V A, seule ou entre
	 * parenthèses. Les autres mots ("cas", "N/C"...) ne donnent rien.
	 * 
	 * @return liste de Character
	 */
	public static List asList(final String profil) {
		final List lettres = new ArrayList();
		final String[] mots = profil.split(" ");
		for (int i = 0; i < mots.length; i++) {
			if (mots[i].matches("[\\\\/VA-]|\\([\\\\/VA-]\\)")) {
				// la lettre est au milieu du mot : "V" ou "(V)".
				lettres.add(new Character(mots[i].charAt(mots[i].length() / 2)));
			}
		}
		return lettres;
	}
}
