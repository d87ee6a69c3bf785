package rfdd.chainons;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rfdd.gui.evt.ProgressListener;

/** Chaîne de traitement: le lecteur de fichier ajouté en premier,
 * puis les chaînons, reliés dans l'ordre des ajouts. */
public class Pipeline {

  /** Les chaînons, dans l'ordre des ajouts. */
  private final List chainons = new ArrayList();

  /** Ajoute un chaînon en bout de chaîne: le chaînon ajouté
   * avant lui lui transmettra ses données. */
  public void add(final Chainon chainon) {
    if (!chainons.isEmpty()) {
      ((Chainon)chainons.get(chainons.size() - 1)).linkTo(chainon);
    }
    chainons.add(chainon);
  }

  /** Lance la lecture du fichier par le premier chaînon, puis le ferme,
   * que la lecture aboutisse ou non. */
  public void run() throws IOException {
    final LecteurFichier lecteur = (LecteurFichier)chainons.get(0);
    try {
      lecteur.lire();
    } finally {
      lecteur.close();
    }
  }

  /** Transmet l'observateur au lecteur et à la sortie de la chaîne. */
  public void addProgressListener(final ProgressListener pl) {
    for (Iterator it = chainons.iterator(); it.hasNext(); ) {
      final Object chainon = it.next();
      if (chainon instanceof LecteurFichier) {
        ((LecteurFichier)chainon).addProgressListener(pl);
      } else if (chainon instanceof SortieFichier) {
        ((SortieFichier)chainon).addProgressListener(pl);
      }
    }
  }

  public String toString() {
    return new StringBuffer("{Pipeline: ").append(chainons).append("}").toString();
  }
}
