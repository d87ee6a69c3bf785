package rfdd.chainons;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rfdd.beans.ListeMesures;
import rfdd.beans.Mesure;

/** Chaînon de recalcul de la taille de
 * référence: moyenne des tailles des mesures de la ligne. */
public class ChainonRecalculeTailleRef extends ChainonSimple {

  /** Constructeur. */
  public ChainonRecalculeTailleRef() {
    super();
  }

  /** La somme des tailles des mesures pour calculer la moyenne. */
  private float somme;
  
  /** La ligne en cours de chargement. */
  private ListeMesures ligneEnCours;
  
  /** La liste des mesures, en attendant que la taille
   * soit calculée. On transmettra l'info dans stopLigne(). */
  private List mesures = new LinkedList();

  public void startLigne(ListeMesures l) {
    // The reference size is written on the line before the line is forwarded, so its measures are
    // held until stopLigne. The list is reused for every line.
    ligneEnCours = l;
    mesures.clear();
    somme = 0.0f;
  }

  public void mesure(Mesure m) {
    somme += m.getTaille();
    mesures.add(m);
  }

  public void stopLigne() {
    // A line with no measures would give 0/0, which is NaN, so it keeps the reference size it
    // came with.
    if (!mesures.isEmpty()) {
      ligneEnCours.setTailleRef(somme / mesures.size());
    }
    super.startLigne(ligneEnCours);
    for (Iterator i = mesures.iterator(); i.hasNext(); ) {
      super.mesure((Mesure)i.next());
    }
    super.stopLigne();
    ligneEnCours = null;
  }
  
  public String toString() {
    return "{RecalculeTailleRef}";
  }
}
