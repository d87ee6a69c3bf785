package rfdd.chainons;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rfdd.beans.ListeMesures;

/** Chaînon qui écrit le profil "en clair" de chaque ligne:
 * chaque lettre du profil devient son profil en toutes lettres,
 * entre parenthèses si la lettre l'est ("V (\)" donne
 * "Inhibé par l'hypoxie moyenne/(Activé par l'hypoxie)"). */
public class ChainonProfilEnClair extends ChainonSimple {

  /** Lettre de profil vers { profil en clair, profil entre parenthèses }. */
  private static final Map EN_CLAIR = new HashMap();
  static {
    EN_CLAIR.put(new Character('\\'), new String[] {ProfilUtil.ACTIVE_PAR_HYPOXIE, ProfilUtil.PE_ACTIVE_PAR_HYPOXIE});
    EN_CLAIR.put(new Character('/'), new String[] {ProfilUtil.ACTIVE_PAR_NORMOXIE, ProfilUtil.PE_ACTIVE_PAR_NORMOXIE});
    EN_CLAIR.put(new Character('-'), new String[] {ProfilUtil.NON_MODIFIE_PAR_O2, ProfilUtil.PE_NON_MODIFIE_PAR_O2});
    EN_CLAIR.put(new Character('V'), new String[] {ProfilUtil.INHIBE_PAR_HM, ProfilUtil.PE_INHIBE_PAR_HM});
    EN_CLAIR.put(new Character('A'), new String[] {ProfilUtil.ACTIVE_PAR_HM, ProfilUtil.PE_ACTIVE_PAR_HM});
  }

  /** Constructeur. */
  public ChainonProfilEnClair() {
    super();
  }

  public void startLigne(ListeMesures l) {
    final StringBuffer enClair = new StringBuffer();
    final String[] mots = l.getProfil().split(" ");
    for (int i = 0; i < mots.length; i++) {
      final List lettre = ProfilUtil.asList(mots[i]);
      if (!lettre.isEmpty()) {
        if (enClair.length() > 0) {
          enClair.append("/");
        }
        final String[] profils = (String[])EN_CLAIR.get(lettre.get(0));
        enClair.append(profils[mots[i].startsWith("(") ? 1 : 0]);
      }
    }
    // Un profil sans lettre ("cas impossible", "N/C") garde son texte.
    l.setProfilEnClair(enClair.length() > 0 ? enClair.toString() : l.getProfil());
    super.startLigne(l);
  }

  public String toString() {
    return "{ProfilEnClair}";
  }
}
