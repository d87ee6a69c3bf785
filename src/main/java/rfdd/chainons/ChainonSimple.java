package rfdd.chainons;

import rfdd.beans.GrandGroupe;
import rfdd.beans.ListeMesures;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;

/** Maillon de la chaîne de lecture/calculs/affichage/export.
 * Il conte une référence vers le chaînon suivant.
 */
public abstract class ChainonSimple implements Chainon {
  
  public ChainonSimple() {
    super();
  }
  
  /** Référence vers le prochain chaînon.
   * Si ce champ est null, les informations ne
   * passent pas au chaînon suivant. */
  private Chainon link = null;
  
  //{{{ Méthodes de chaîne contenues dans Chainon.
  
  public void startFichier(String name) {
    if (link != null) {
      link.startFichier(name);
    }
  }
  
  public void stopFichier() {
    if (link != null) {
      link.stopFichier();
    }
  }

  public void startGrandGroupe(GrandGroupe gg) {
    if (link != null) {
      link.startGrandGroupe(gg);
    }
  }
  
  public void stopGrandGroupe() {
    if (link != null) {
      link.stopGrandGroupe();
    }
  }
  
  public void startPetitGroupe(PetitGroupe pg) {
    if (link != null) {
      link.startPetitGroupe(pg);
    }
  }
  
  public void stopPetitGroupe() {
    if (link != null) {
      link.stopPetitGroupe();
    }
  }
  
  public void startLigne(ListeMesures l) {
    if (link != null) {
      link.startLigne(l);
    }
  }
  
  public void stopLigne() {
    if (link != null) {
      link.stopLigne();
    }
  }

  public void mesure(Mesure m) {
    if (link != null) {
      link.mesure(m);
    }
  }
  
  //}}}
  
  /** Définit le successeur auquel les données sont transmises.
   * @param  successeur  le chaînon suivant dans la chaîne.
   */
  public void linkTo(final Chainon successeur) {
    // Passing null ends the chain at this link.
    this.link = successeur;
  }
  
  public String toString() {
    return "{ChainonSimple}";
  }
}
