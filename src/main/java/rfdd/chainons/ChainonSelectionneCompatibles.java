package rfdd.chainons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rfdd.beans.GrandGroupe;
import rfdd.beans.ListeMesures;
import rfdd.beans.ListeMesures2;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;
import rfdd.beans.PetitGroupe2;

/** Détermine les profils majoritaires du grand groupe
 * avant de transmettre ses petits groupes. */
public class ChainonSelectionneCompatibles extends ChainonSimple {

  /** Constructeur. */
  public ChainonSelectionneCompatibles() {
    super();
  }
  
  /** Le grand groupe en cours. */
  private GrandGroupe ggEnCours;
  
  /** Le petit groupe en cours. */
  private PetitGroupe2 pgEnCours;
  
  /** Les petits groupes qu'on ne peut pas envoyer
   * comme ça en attendant de trouver le profil majoritaire. */
  private List petitGroupes;
  
  /** La ligne de mesures en cours de chargement.
   * Les mesures s'additionnent au fur et à mesure, dans la
   * même ligne. */
  private ListeMesures2 ligneEnCours;

  /** Associe la lettre de profil au nombre de petits groupes
   * du grand groupe dans lesquels elle apparaît. */
  private Map compteurProfils;
  
  /** Les lettres de profil présentes dans le petit groupe en cours.
   * Chacune n'est comptée qu'une fois dans <pre>compteurProfils</pre>. */
  private Set compteurProfilsTemp;

  /** Le nombre total de petits groupes dans le grand groupe. */
  private int nbPG;

  public void startGrandGroupe(GrandGroupe gg) {
    // Each startGrandGroupe must follow the stopGrandGroupe of the previous grand groupe, which
    // resets this map to null.
    assert compteurProfils == null;
    ggEnCours = gg;
    nbPG = 0;
    compteurProfils = new HashMap();
    petitGroupes = new LinkedList();
  }

  public void startPetitGroupe(PetitGroupe pg) {
    assert compteurProfilsTemp == null;
    // A set is used so that a profile letter repeated across several lines of one petit groupe
    // still counts only once for that group.
    compteurProfilsTemp = new HashSet();
    nbPG += 1;
    pgEnCours = new PetitGroupe2(pg);
  }

  public void startLigne(ListeMesures l) {
    assert ligneEnCours == null;
    ligneEnCours = new ListeMesures2(l);
    // compte profils:
    final List lp = ProfilUtil.asList(ligneEnCours.getProfil());
    // startLigne needs an open petit groupe, because otherwise compteurProfilsTemp is null.
    compteurProfilsTemp.addAll(lp);
  }

  public void mesure(Mesure m) {
    ligneEnCours.add(m);
  }

  public void stopLigne() {
    assert ligneEnCours != null;
    assert pgEnCours != null;
    pgEnCours.add(ligneEnCours);
    ligneEnCours = null;
  }

  public void stopPetitGroupe() {
    assert pgEnCours != null;
    assert ligneEnCours == null;
    for (Iterator i = compteurProfilsTemp.iterator(); i.hasNext(); ) {
      final Object profil = i.next();
      final Integer compte = compteurProfils.containsKey(profil) ?
        (Integer)compteurProfils.get(profil) :
        new Integer(0);
      compteurProfils.put(profil, new Integer(compte.intValue()+1));
    }
    petitGroupes.add(pgEnCours);
    pgEnCours = null;
    compteurProfilsTemp = null;
  }

  public void stopGrandGroupe() {
    assert ggEnCours != null;
    assert pgEnCours == null;
    // On détermine les profils majoritaires:
    final int majorite;
    if (nbPG >= 2) {
      // The count must be strictly greater than nbPG/2 with integer division. With 5 groups the
      // threshold is 2, so 3 are needed. With 4 groups it is also 2, so 3 are needed.
      majorite = nbPG/2;  // Il faut dépasser la moitié.
    } else {
      // With fewer than two petits groupes, no profile is ever majority.
      majorite = Integer.MAX_VALUE;  // Jamais.
    }
    final StringBuffer profilsMajoritaire = new StringBuffer();
    // Trie les profils par compte décroissant:
    final List sortedEntries = new ArrayList(compteurProfils.entrySet());
    // The sort is stable, so profiles with equal counts keep the HashMap iteration order.
    Collections.sort(sortedEntries, new Comparator() {
      public int compare(Object o1, Object o2) {
        final Map.Entry entry1 = (Map.Entry)o1;
        final Map.Entry entry2 = (Map.Entry)o2;
        final Integer compte1 = (Integer) entry1.getValue();
        final Integer compte2 = (Integer) entry2.getValue();
        final int comp = compte1.intValue() - compte2.intValue();
        return -comp;  // par ordre décroissant
      }
      public boolean equals(Object o1, Object o2) {
        if (compare(o1,o2) == 0) {
          return true;
        } else {
          return false;
        }
      }
    });
    for (Iterator ip = sortedEntries.iterator(); ip.hasNext(); ) {
      final Map.Entry entry = (Map.Entry)ip.next();
      // The keys must be Characters, otherwise this cast throws.
      final Character profil = (Character)entry.getKey();
      final Integer compte = (Integer)entry.getValue();
      if (compte.intValue() > majorite) {
        // This produces text such as "A(3) V(3) ", with a trailing space.
        profilsMajoritaire.append(profil).append("(").append(compte).append(") ");
      }
    }

    ggEnCours.setProfilMajoritaire(profilsMajoritaire.toString());
    // Everything is replayed only now, so successors see the majority profile on the grand groupe
    // before any of its petits groupes.
    super.startGrandGroupe(ggEnCours);
    // On transmet chaque petit groupe:
    for (Iterator ipg = petitGroupes.iterator(); ipg.hasNext(); ) {
      final PetitGroupe2 pg = (PetitGroupe2)ipg.next();
      super.startPetitGroupe(pg);
      for (Iterator il = pg.iterator(); il.hasNext(); ) {
        final ListeMesures2 lm = (ListeMesures2)il.next();
        super.startLigne(lm);
          for (Iterator im = lm.iterator(); im.hasNext(); ) {
            final Mesure m = (Mesure)im.next();
            super.mesure(m);
          }
        super.stopLigne();
      }
      super.stopPetitGroupe();
    }
    super.stopGrandGroupe();
    compteurProfils = null;
  }
  
  public String toString() {
    return "{ChainonSelectionneCompatibles}";
  }
}
