package rfdd.chainons;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rfdd.beans.ListeMesures;
import rfdd.beans.ListeMesures2;
import rfdd.beans.Mesure;

/** Chaînon de recalcule du profil.
 * @see rfdd.chainons
 */
public class ChainonRecalculeProfil3 extends ChainonSimple {

  /** Tableau faible: codes bichar vers profils, Hp, Hm et N présents. */
  private static final Map MODE1 = getTableauFaible();

  /** Tableau fort: codes bichar vers profils, Hp ou N absent. */
  private static final Map MODE2 = getTableauFort();

  /** Tableau des codes trichar, Hp et N présents mais Hm absent. */
  private static final Map MODE3 = getTableauMode3();

  /** Le seuil de différence entre deux mesures, pour calculer
   * le code des décroissances, des croissances et des égalités. */
  private final float seuilCodeBiChar;
  
  /** La ligne de mesures en cours de chargement. */
  private ListeMesures2 ligneEnCours;
  
  /** Fluorescences Hp, Hm et N de la ligne en cours. */
  private float fluo_Hp, fluo_Hm, fluo_N;
  
  /** Constructeur.
   * @param seuilCodeBiChar  le seuil de différence (en 0..1) entre
   *                         deux mesures, pour calculer le code des
   *                         décroissances, des croissances et des égalités.
   */
  public ChainonRecalculeProfil3(
      final float seuilCodeBiChar)
  {
    this.seuilCodeBiChar = seuilCodeBiChar;
  }

  public void startLigne(ListeMesures l) {
    assert l != null;
    this.ligneEnCours = new ListeMesures2(l);
    // Zero marks a condition as absent. A condition missing from this line therefore counts as
    // absent, and so does one measured with a fluorescence of exactly 0.
    fluo_Hp = fluo_Hm = fluo_N = 0.0f;
  }

  /**
   * If a condition appears twice in a line, the last fluorescence wins, but both measures are
   * still added to the line.
   */
  public void mesure(Mesure m) {
    if ("Hp".equals(m.getConditions())) {
      fluo_Hp = m.getFluo();
    } else if ("Hm".equals(m.getConditions())) {
      fluo_Hm = m.getFluo();
    } else if ("N".equals(m.getConditions())) {
      fluo_N = m.getFluo();
    }
    ligneEnCours.add(m);
  }

  public void stopLigne() {


    // S'il n'y a pas d'Hp ou pas de N, c'est le mode fort (MODE2).
    // Si tout est présent, MODE1.
    // Si seul Hm manque, code trichar (MODE3).

    String code;
    Map correspondances;
    final float max;
    
    {  // Rammène tout à la même échelle:
      // Float.MIN_VALUE is the smallest positive float. When every fluorescence is 0, the
      // divisions below give 0 instead of NaN.
      float temp = Float.MIN_VALUE;
      if (fluo_Hp > temp) {
        temp = fluo_Hp;
      }
      if (fluo_Hm > temp) {
        temp = fluo_Hm;
      }
      if (fluo_N > temp) {
        temp = fluo_N;
      }
      max = temp;
    }
    
    // Calcule le code et sélectionne le tableau:
    if (fluo_Hp == 0 || fluo_N == 0) {  // Hp ou N absent.
      // With seuil 0.1, Hp=80, Hm=40 and N=100, the ratios are 0.8, 0.4 and 1.0. That gives "-"
      // then "+", so the code is "-+", which maps to "V".
      code = calculeCodeBichar(fluo_Hp/max, fluo_Hm/max, fluo_N/max);
      correspondances = MODE2;
    } else {  // Hp et N présents.
      if (fluo_Hm == 0) {  // Hm absent: code trichar.
        // Hm/max is 0 here. With Hp=100, N=50 and seuil 0.1, the code is "-+(-)", which maps to "V
        // (\)".
        code = calculeCodeTrichar(fluo_Hp/max, fluo_Hm/max, fluo_N/max);
        correspondances = MODE3;
      } else {
        code = calculeCodeBichar(fluo_Hp/max, fluo_Hm/max, fluo_N/max);
        correspondances = MODE1;
      }
    }

    // Pour le code ("--"), on récupère les profils compatibles ("\").
    final String profilsCompatibles = (String)correspondances.get(code);

    // Transmet le résultat à la ligne et au successeur:
    ligneEnCours.setProfil(profilsCompatibles);
    // Both values are set before super.startLigne so the successor already sees them when the line
    // starts. The measures were buffered so they can be forwarded after this.
    ligneEnCours.setCodeBiChar(code);
    super.startLigne(ligneEnCours);
    for (Iterator im = ligneEnCours.iterator(); im.hasNext(); ) {
      super.mesure((Mesure)im.next());
    }
    super.stopLigne();
    ligneEnCours = null;
  }

  /** Calcule le code monochar.
   * Si l'écart entre les deux mesures atteint le seuil, c'est
   * une décroissance ou une croissance, sinon une égalité.
   * @param mesure1  la première mesure, ramenée à 0..1
   * @param mesure2  la deuxième mesure, ramenée à 0..1
   * @return  "-", "=" ou "+"
   */
  private String calculeCodeMonochar(
      final float mesure1,
      final float mesure2)
  {
    assert 0 <= mesure1 && mesure1 <= 1;
    assert 0 <= mesure2 && mesure2 <= 1;
    // The threshold is inclusive. A gap exactly equal to seuilCodeBiChar counts as a decrease or
    // an increase, not as "=".
    return (mesure1 >= mesure2+seuilCodeBiChar)?
      "-" :
      (mesure1+seuilCodeBiChar <= mesure2 ?
        "+" :
        "=");
  }
  
  /** Calcule le code bichar.
   * @param mesure1  la première mesure, ramenée à 0..1
   * @param mesure2  la deuxième mesure, ramenée à 0..1
   * @param mesure3  la troisième mesure, ramenée à 0..1
   * @return  "--" ou "=+" ou autre combinaison.
   */
  private String calculeCodeBichar(
      final float mesure1,
      final float mesure2,
      final float mesure3)
  {
    assert 0 <= mesure1 && mesure1 <= 1;
    assert 0 <= mesure2 && mesure2 <= 1;
    assert 0 <= mesure3 && mesure3 <= 1;
    // The first character compares mesure1 with mesure2, and the second compares mesure2 with
    // mesure3.
    return new StringBuffer()
      .append(calculeCodeMonochar(mesure1, mesure2))
      .append(calculeCodeMonochar(mesure2, mesure3))
      .toString();
  }

  /** Calcule le code trichar.
   * @param mesure1  la première mesure, ramenée à 0..1
   * @param mesure2  la deuxième mesure, ramenée à 0..1
   * @param mesure3  la troisième mesure, ramenée à 0..1
   * @return  "--(=)" ou "=+(=)" ou autre combinaison.
   */
  private String calculeCodeTrichar(
      final float mesure1,
      final float mesure2,
      final float mesure3)
  {
    assert 0 <= mesure1 && mesure1 <= 1;
    assert 0 <= mesure2 && mesure2 <= 1;
    assert 0 <= mesure3 && mesure3 <= 1;
    return new StringBuffer()
      .append(calculeCodeBichar(mesure1, mesure2, mesure3))
      .append("(")
      .append(calculeCodeMonochar(mesure1, mesure3))
      .append(")")
      .toString();
  }

  public String toString() {
    return new StringBuffer("{RecalculeProfil2: seuil=")
      .append(seuilCodeBiChar)
      .append("}")
      .toString();
  }

  /** Construit le tableau faible (MODE1): code bichar vers profils. */
  private static Map getTableauFaible() {
    Map m = new HashMap();
    m.put("--", "\\");
    m.put("-=", "\\ (-)");
    m.put("-+", "V");
    m.put("=-", "\\ (-)");
    m.put("==", "-");
    m.put("=+", "/ (-)");
    m.put("+-", "A");
    m.put("+=", "/ (-)");
    m.put("++", "/");
    return Collections.unmodifiableMap(m);
  }

  /** Construit le tableau fort (MODE2): code bichar vers profils. */
  private static Map getTableauFort() {
    Map m = new HashMap();
    m.put("--", "\\");
    m.put("-=", "\\");
    m.put("-+", "V");
    m.put("=-", "\\");
    m.put("==", "-");
    m.put("=+", "/");
    m.put("+-", "A");
    m.put("+=", "/");
    m.put("++", "/");
    return Collections.unmodifiableMap(m);
  }

  /** Construit le tableau des codes trichar (MODE3).
   * Un code mal formé lève une exception, un code absent
   * du tableau donne "cas non prévu". */
  private static Map getTableauMode3() {
    // get() is overridden but put() is not, so only lookups are checked. The unmodifiable wrapper
    // still calls this get().
    final Map m = new HashMap() {
      public Object get(Object key) {
        // The key must be two signs followed by one sign in brackets, such as "-+(=)". Any other
        // String throws, and a key that is not a String raises ClassCastException.
        if (!((String)key).matches("[-=+][-=+]\\([-=+]\\)")) {
          throw new IllegalArgumentException(new StringBuffer().append(key).append("n'est pas code tricaractère valide").toString());
        }
        final Object val = super.get(key);
        // Well-formed codes with no entry, such as any code starting with "--", "+-" or "++", give
        // "cas non prévu" instead of null.
        return val == null ? "cas non prévu" : val;
      }
    };
    m.put("-=(-)", "\\");
    m.put("-=(=)", "\\");
    m.put("-=(+)", "cas impossible");

    m.put("-+(-)", "V (\\)");
    m.put("-+(=)", "V");
    m.put("-+(+)", "V (/)");

    m.put("==(-)", "cas impossible");
    m.put("==(=)", "cas impossible");
    m.put("==(+)", "cas impossible");

    m.put("=+(-)", "/");
    m.put("=+(+)", "/");
    m.put("=+(=)", "/");
    return Collections.unmodifiableMap(m);
  }
}
