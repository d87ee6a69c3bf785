package rfdd.chainons;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rfdd.beans.GrandGroupe;
import rfdd.beans.ListeMesures;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;
import rfdd.gui.evt.ProgressEvent;
import rfdd.gui.evt.ProgressListener;

/** Lecteur de fichiers,
 * envoyant les <em>beans</em> au chaîneur.
 */
public class LecteurFichier extends ChainonSimple
{
  /** La source du lecteur. */
  private String fileName = "N/C";

  /** Le lecteur du fichier en cours de lecture. */
  private LineNumberReader in;

  /** Constructeur lisant l'entrée standard. */
  public LecteurFichier() {
    this(new InputStreamReader(System.in));
    // fileName can only be set after this(), which must come first.
    this.fileName = "<stdin>";
  }

  /** Constructeur lisant un fichier.
   * @param  f  le fichier à lire.
   * @exception  FileNotFoundException
   *             si le chemin d'accès est incorrect.
   */
  public LecteurFichier(
        final File f)
      throws FileNotFoundException
  {
    this(new FileReader(f));
    // The path is used only as the name sent by startFichier and shown by toString.
    this.fileName = f.getPath();
  }

  /** Constructeur à utiliser pour la lecture.
   * @param input  le flux d'entrée, p.ex. pour <code>System.in</code>
   */
  private LecteurFichier(final Reader input)
  {
    in = new LineNumberReader(input);
  }


  /** Lit le fichier et transmet grands groupes, petits groupes,
   * lignes et mesures au chaînon suivant. */
  public void lire() throws IOException {

    startFichier(fileName);

    String[] champs = getNextLine();
    while (champs != null) {
      // Only columns 1 and 4 are checked as digits in valide. Every other numeric column can still
      // raise NumberFormatException here.
      int noPCR = Integer.parseInt(champs[   0]);
      String amorce =                champs[   1];
      float tailleRef = parseFloat(  champs[   2]);
      int tailleAmplicon =           Integer.parseInt(champs[   3]);
      float taille_Hp = parseFloat(   champs[   4]);
      float taille_Hm = parseFloat(   champs[   5]);
      float taille_N  = parseFloat(   champs[   6]);
      float fluo_Hp   = parseFloat(  champs[   7]);
      float fluo_Hm   = parseFloat(  champs[   8]);
      float fluo_N    = parseFloat(  champs[   9]);
      String profil =                champs[  10];
      // The GenBank number is trimmed so that trailing spaces do not split a grand groupe.
      String noGenBank =             champs[  11].trim();
      String gene =                  champs[  12];
      String product =               champs[  13];
      String redondance =            champs[  14];
      String tripletDebut =          champs[  15];
      String tripletFin =            champs[  16];
      String run =                   champs[  17];
      String commentaire =           champs[  18];
      String enzyme =                champs[  19];

      // GRAND GROUPE (un par n° GenBank)
      final GrandGroupe gg = new GrandGroupe();
      gg.setNoGenBank(noGenBank);
      gg.setGene(gene);
      gg.setProduct(product);
      gg.setRedondance(redondance);
      gg.setRun(run);
      startGrandGroupe(gg);

      // Lines are grouped only while they are consecutive. A GenBank number that comes back later
      // opens a new grand groupe. The line that ends a group is already parsed and becomes the
      // first line of the next group.
      while (noGenBank.equals(gg.getNoGenBank()) && champs != null)
      {
        assert noGenBank.equals(gg.getNoGenBank());
        assert gene.equals(gg.getGene());
        assert product.equals(gg.getProduct());
        assert redondance.equals(gg.getRedondance());
        assert run.equals(gg.getRun());

        // PETIT GROUPE (un par taille amplicon, n° PCR et enzyme)
        final PetitGroupe pg = new PetitGroupe();
        pg.setTailleAmplicon(tailleAmplicon);
        pg.setNoPCR(noPCR);
        pg.setEnzyme(enzyme);
        pg.setAmorce(amorce);
        pg.setTripletDebut(tripletDebut);
        pg.setTripletFin(tripletFin);
        startPetitGroupe(pg);

        // A petit groupe is keyed by amplicon size, PCR number and enzyme. The primer and triplets
        // are only asserted to stay the same within it.
        while (pg.getTailleAmplicon() == tailleAmplicon
            && pg.getNoPCR() == noPCR
            && pg.getEnzyme().equals(enzyme)
            && noGenBank.equals(gg.getNoGenBank())
            && champs != null)
        {
          assert tailleAmplicon == pg.getTailleAmplicon();
          assert noPCR == pg.getNoPCR();
          assert enzyme.equals(pg.getEnzyme());
          assert amorce.equals(pg.getAmorce());
          assert tripletDebut.equals(pg.getTripletDebut());
          assert tripletFin.equals(pg.getTripletFin());

          // LIGNE DE MESURES (mesures Hp, Hm et N non nulles)
          final ListeMesures lm = new ListeMesures();
          lm.setProfil(profil);
          lm.setTailleRef(tailleRef);
          startLigne(lm);
            // A size of 0 means the condition is absent, so no measure is sent for it, whatever
            // its fluorescence.
            if (taille_Hp != 0.0) {
              mesure(new Mesure(taille_Hp, fluo_Hp, "Hp"));
            }
            if (taille_Hm != 0.0) {
              mesure(new Mesure(taille_Hm, fluo_Hm, "Hm"));
            }
            if (taille_N != 0.0) {
              mesure(new Mesure(taille_N, fluo_N, "N"));
            }
          stopLigne();

          // End of file leaves champs null. The loop conditions then close the petit groupe and
          // the grand groupe in turn.
          champs = getNextLine();
          if (champs != null) {
            noPCR =               Integer.parseInt(champs[   0]);
            amorce =                                champs[   1];
            tailleRef = parseFloat(                 champs[   2]);
            tailleAmplicon =      Integer.parseInt( champs[   3]);
            taille_Hp = parseFloat(                  champs[   4]);
            taille_Hm = parseFloat(                  champs[   5]);
            taille_N  = parseFloat(                  champs[   6]);
            fluo_Hp   = parseFloat(                 champs[   7]);
            fluo_Hm   = parseFloat(                 champs[   8]);
            fluo_N    = parseFloat(                 champs[   9]);
            profil =                                champs[  10];
            noGenBank =                             champs[  11].trim();
            gene =                                  champs[  12];
            product =                               champs[  13];
            redondance =                            champs[  14];
            tripletDebut =                          champs[  15];
            tripletFin =                            champs[  16];
            run =                                   champs[  17];
            commentaire =                           champs[  18];
            enzyme =                                champs[  19];
          }

        }

        stopPetitGroupe();
      }

      stopGrandGroupe();
    }

    stopFichier();
  }


  /** Ferme le flux lu. Une erreur à la fermeture ne perd rien: le flux n'est que lu. */
  public void close() {
    try {
      in.close();
    } catch (IOException ioe) {
      // rien à signaler
    }
  }

  /** Accède à la prochaine ligne valide et la découpe en champs.
   * @return  les champs, ou null en fin de fichier. */
  private String[] getNextLine()
      throws IOException
  {
    // Accède à la ligne suivante à partir d'un LineNumberReader:
    String ligne = in.readLine();
    // Ignore les lignes invalides:
    while (ligne != null && !valide(ligne, in.getLineNumber())) {
      // Invalid lines are skipped one by one after being reported on System.err.
      ligne = in.readLine();
    }

    // Découpe la ligne en champs séparés par des tabulations:
    String[] champs =
      (ligne == null ? null : ligne.split("\t"));

    return champs;
  }

  /** Parseur spécialisé en nombre.
   * Il accepte la virgule comme séparateur décimal. */
  private static float parseFloat(String s) {
    // A comma is accepted as the decimal separator, so "12,5" gives 12.5.
    return Float.parseFloat(s.replace(',', '.'));
  }

  /** Détecte si la ligne est valide, c.-à-d. si elle contient
    * au moins 20 colonnes et des nombres en colonnes 1 et 4. */
  private boolean valide(String ligne, int noLigne)
  {
    // split drops trailing empty strings, so a line whose last columns are empty counts fewer than
    // 20 columns and is rejected.
    final String[] champs = ligne.split("\t");

    // 1ère validation.
    if (champs.length < 20) {
      System.err.println(new StringBuffer()
        .append("Ligne ")
        .append(noLigne)
        .append(" ne contient que")
        .append(champs.length)
        .append("colonnes: ")
        .append(ligne)
        .toString());
      return false;
    }

    // 2ème validation: détecte les nombres là où l'ont en attend.
    if (!champs[0].matches("[0-9]+")) {
      System.err.println(new StringBuffer()
        .append("Ligne ")
        .append(noLigne)
        .append(", colonne 1 ne contient pas un n° PCR valide: ")
        .append(ligne)
        .toString());
      return false;
    }
    if (!champs[3].matches("[0-9]+")) {
      System.err.println(new StringBuffer()
        .append("Ligne ")
        .append(noLigne)
        .append(", colonne 4 ne contient pas une taille amplicon valide: ")
        .append(ligne)
        .toString());
      return false;
    }

    // Tout est bon. On envoie l'évènement aux listeners.
    final ProgressEvent pe = new ProgressEvent(this, noLigne, -1);
      // Listeners are called synchronously, once per valid line. The line number is the one just
      // read, counting from 1.
      for (Iterator it = listeners.iterator(); it.hasNext(); ) {
        ((ProgressListener)it.next()).lineRead(pe);
      }

    return true;
  }

  public String toString() {
    return new StringBuffer("{LecteurFichier: fichier=")
      .append(fileName)
      .append("}")
      .toString();
  }

  //{{{ ProgressListeners classiques.

  /** Maintenance de la liste des listeners. */
  private List listeners = new ArrayList();

  public void addProgressListener(final ProgressListener pl) {
    listeners.add(pl);
  }

  public void removeProgressListener(final ProgressListener pl) {
    listeners.remove(pl);
  }

  //}}}
}
