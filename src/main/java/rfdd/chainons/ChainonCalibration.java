package rfdd.chainons;

import rfdd.beans.ListeMesures;

/** Chaînon de calibration: ramène la taille de référence de chaque
 * ligne au calibre le plus proche. Les calibres forment une suite
 * géométrique de raison (1 + calibre). Les mesures passent telles quelles. */
public class ChainonCalibration extends ChainonSimple {

  /** L'écart relatif entre deux calibres successifs (0.006 pour 0,6 %). */
  private final float calibre;

  /** Constructeur.
   * @param calibre  l'écart relatif entre deux calibres successifs.
   */
  public ChainonCalibration(final float calibre) {
    super();
    this.calibre = calibre;
  }

  public void startLigne(ListeMesures l) {
    // 120.1 et 120.0 donnent tous deux (1.006)^800, soit environ 119.784.
    final double raison = 1.0 + calibre;
    l.setTailleRef((float)Math.pow(raison, Math.rint(Math.log(l.getTailleRef()) / Math.log(raison))));
    super.startLigne(l);
  }

  public String toString() {
    return new StringBuffer("{Calibration: calibre=").append(calibre).append("}").toString();
  }
}
