/*
 * Each test writes a few rows with Essai.ligne, runs them through Essai.traite (file reader, the
 * stages under test, then the file writer) and checks output columns by index. Values come back as
 * text in the writer's format, with comma decimals. The reader test builds its own Pipeline so it
 * can attach a ChainonDebug trace and a progress listener.
 */
package rfdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonAppariement;
import rfdd.chainons.ChainonCalibration;
import rfdd.chainons.ChainonDebug;
import rfdd.chainons.ChainonProfilEnClair;
import rfdd.chainons.ChainonRealigneur;
import rfdd.chainons.ChainonRecalculeProfil;
import rfdd.chainons.ChainonRecalculeProfil3;
import rfdd.chainons.ChainonRecalculeTailleRef;
import rfdd.chainons.ChainonSelectionneCompatibles;
import rfdd.chainons.Pipeline;
import rfdd.chainons.LecteurFichier;
import rfdd.chainons.ProfilUtil;
import rfdd.chainons.SortieFichier;
import rfdd.gui.evt.ProgressEvent;
import rfdd.gui.evt.ProgressListener;

/** Les règles des chaînons. */
public class ChainonsTest {

  /**
   * The limit of -1 keeps trailing empty strings, so "\\(2) |" gives two elements, the second one
   * empty, which is what an empty last cell looks like.
   */
  private static List liste(String valeurs) {
    return Arrays.asList(valeurs.split("\\|", -1));
  }

  @Test
  public void calibrationRameneAuCalibreLePlusProche() throws Exception {
    // The first value in each row is both the reference size (column 2) and the Hp size (column
    // 4).
    List lignes = Essai.traite(Essai.ligne("1 250 120,1 0 0 1 0 0 G A T") + Essai.ligne("1 250 120 0 0 1 0 0 G A T")
        + Essai.ligne("1 250 121 0 0 1 0 0 G A T"), new Chainon[] {new ChainonCalibration(0.006f)});
    // 120,1 and 120 both round to the calibre 119,78. For 121, ln(121)/ln(1.006) is about 801.7,
    // which rounds to 802, giving 121,222.
    assertEquals(liste("119,78|119,78|121,222"), Essai.colonne(lignes, 2));
    // les mesures passent telles quelles
    assertEquals(liste("120,1|120|121"), Essai.colonne(lignes, 4));
  }

  @Test
  public void profilUtil() {
    // profilFiable returns the first argument without its enclosing parentheses.
    assertEquals("Non modifié par O2", ProfilUtil.profilFiable("(Non modifié par O2)", "Non modifié par O2"));
    assertEquals(Arrays.asList(new Character[] {new Character('V'), new Character('\\')}), ProfilUtil.asList("V (\\)"));
    assertEquals(Arrays.asList(new Character[] {new Character('\\')}), ProfilUtil.asList("\\"));
    assertEquals(Arrays.asList(new Character[] {new Character('/'), new Character('-')}), ProfilUtil.asList("/ (-)"));
    assertEquals(Collections.EMPTY_LIST, ProfilUtil.asList("cas impossible"));
    assertEquals(Collections.EMPTY_LIST, ProfilUtil.asList("N/C"));
  }

  /** Un gène par cas: frères, frères inversés, amplicons trop éloignés, tailles trop éloignées, profils incompatibles. */
  @Test
  public void appariementDesFreres() throws Exception {
    // Only G1 and G2 should get a reliable profile in column 12; each of the other three genes
    // breaks one pairing condition.
    List lignes = Essai.traite(Essai.ligne("1 250 100 100 100 1500 800 300 G1 AAC TTG")
        + Essai.ligne("2 251 100 100 100 1500 800 300 G1 AAC TTG")
        + Essai.ligne("1 250 100 100 100 1500 800 300 G2 AAC TTG")
        + Essai.ligne("2 251 100 100 100 1500 800 300 G2 TTG AAC")
        + Essai.ligne("1 250 100 100 100 1500 800 300 G3 AAC TTG")
        + Essai.ligne("2 252 100 100 100 1500 800 300 G3 AAC TTG")
        + Essai.ligne("1 250 100 100 100 1500 800 300 G4 AAC TTG")
        + Essai.ligne("2 251 100,01 100 100 1500 800 300 G4 AAC TTG")
        + Essai.ligne("1 250 100 100 100 1500 800 300 G5 AAC TTG")
        + Essai.ligne("2 251 100 100 100 300 800 1500 G5 AAC TTG"),
        new Chainon[] {new ChainonRecalculeProfil(0.3f), new ChainonAppariement(0.002f)});
    String fiable = "Activé par l'hypoxie";
    assertEquals(Arrays.asList(new String[] {fiable, fiable, fiable, fiable, "", "", "", "", "", ""}), Essai.colonne(lignes, 12));
  }

  @Test
  public void realignementRangeLesMesuresParTaille() throws Exception {
    // Three input rows become two, regrouped by size: the row near 100 takes Hp and Hm from the
    // first input row and N (100,1) from the second.
    List lignes = Essai.traite(Essai.ligne("1 250 100 100,2 0 10 20 0 G A T") + Essai.ligne("1 250 150 0 100,1 30 0 40 G A T")
        + Essai.ligne("1 250 0 150,3 150,2 0 50 60 G A T"),
        new Chainon[] {new ChainonRealigneur(0.25f), new ChainonRecalculeTailleRef()});
    // 100,1 and 150,167 are the means of the three sizes in each regrouped row, e.g. (150 + 150,3
    // + 150,2) / 3.
    assertEquals(liste("100,1|150,167"), Essai.colonne(lignes, 2));
    assertEquals(liste("100|150"), Essai.colonne(lignes, 4));
    assertEquals(liste("100,2|150,3"), Essai.colonne(lignes, 5));
    assertEquals(liste("100,1|150,2"), Essai.colonne(lignes, 6));
    // Column 9 checks that each N fluorescence stays with its size: 40 came with 100,1 and 60 with
    // 150,2.
    assertEquals(liste("40|60"), Essai.colonne(lignes, 9));
  }

  @Test
  public void codeBicharEtProfils() throws Exception {
    // Three input rows come out as five output rows, so each column holds five values.
    List lignes = Essai.traite(Essai.ligne("1 250 100 100 100 300 800 1500 G A T") + Essai.ligne("1 250 100 100 100 0 0 0 G A T")
        + Essai.ligne("1 250 100 100 100 1500 1400 200 G A T"), new Chainon[] {new ChainonRecalculeProfil(0.3f)});
    assertEquals(liste("++|==|=-|=-|=-"), Essai.colonne(lignes, 10));
    assertEquals(liste("Activé par la normoxie|Non modifié par O2|Activé par l'hypoxie moyenne|(Non modifié par O2)|(Activé par l'hypoxie)"),
        Essai.colonne(lignes, 11));
  }

  /** Les lignes invalides sont sautées; un n° GenBank qui revient ouvre un nouveau grand groupe. */
  @Test
  public void lecteurFichierGroupeLesLignes() throws Exception {
    // Slot 0 holds the last lines-read count and slot 1 the last lines-written count reported to
    // the listener.
    final int[] compte = new int[2];
    StringWriter trace = new StringWriter();
    Pipeline pipe = new Pipeline();
    // The first line is too short and the second has "x" as amplicon size; both still count among
    // the 7 lines read.
    pipe.add(new LecteurFichier(Essai.fichier("court\tligne\n" + Essai.ligne("1 x 100 100 100 1 1 1 G1 A T")
        + Essai.ligne("1 250 100 100 100 1 1 1 G1 A T") + Essai.ligne("1 250 110 110 110 1 1 1 G1 A T")
        + Essai.ligne("2 250 100 100 100 1 1 1 G1 A T") + Essai.ligne("1 250 100 100 100 1 1 1 G2 A T")
        + Essai.ligne("1 250 100 100 100 1 1 1 G1 A T"))));
    pipe.add(new ChainonDebug(new PrintWriter(trace), "|"));
    pipe.add(new SortieFichier(Essai.fichier(""), "ISO-8859-1"));
    pipe.addProgressListener(new ProgressListener() {
      public void lineRead(ProgressEvent pe) {
        compte[0] = pe.getLinesRead();
      }
      public void lineWritten(ProgressEvent pe) {
        compte[1] = pe.getLinesWritten();
      }
    });
    pipe.run();
    // Splitting and subtracting one counts occurrences. The expected groups are G1, then G2, then
    // G1 again, which starts a third large group; the four small groups are PCR 1 and PCR 2 of G1,
    // PCR 1 of G2 and PCR 1 of the returning G1.
    assertEquals(3, trace.toString().split("\\|\\| start \\{GrandGroupe").length - 1);
    assertEquals(4, trace.toString().split("\\|\\|\\| start \\{PetitGroupe").length - 1);
    assertTrue(trace.toString().contains("|| start {GrandGroupe: n°GeneBank=G2}"));
    assertEquals(7, compte[0]);
    assertEquals(6, compte[1]);
  }

  @Test
  public void sortieFichierEcritLes23Colonnes() throws Exception {
    // With no stages between them, the reader and writer alone turn 20 input columns into 23
    // output columns.
    List lignes = Essai.traite(Essai.ligne("7 300 12,5 0 12,6 1500 0 2000 NM_9 CCA GGT"), new Chainon[0]);
    assertEquals(23, ((String[]) lignes.get(0)).length);
    // Fluorescences of 1500 and 2000 are written with a non-breaking space as the thousands
    // separator, and sizes keep their comma decimals.
    assertEquals(liste("7|AC|12,5|300|12,5|0|12,6|1\u00a0500|0|2\u00a0000||x|||NM_9|gene|produit|1|CCA|GGT|R1||MseI"),
        Arrays.asList((String[]) lignes.get(1)));
  }

  @Test
  public void profilEnClair() throws Exception {
    // ChainonRecalculeProfil3 writes the letter profiles in column 11, which ChainonProfilEnClair
    // spells out in column 21.
    List lignes = Essai.traite(Essai.ligne("1 250 100 0 100 100 0 50 G A T") + Essai.ligne("1 250 100 100 100 1400 700 630 G A T"),
        new Chainon[] {new ChainonRecalculeProfil3(0.1f), new ChainonProfilEnClair()});
    assertEquals(liste("V (\\)|\\ (-)"), Essai.colonne(lignes, 11));
    assertEquals(liste("Inhibé par l'hypoxie moyenne/(Activé par l'hypoxie)|Activé par l'hypoxie/(Non modifié par O2)"),
        Essai.colonne(lignes, 21));
    // un profil sans lettre garde son texte
    lignes = Essai.traite(Essai.ligne("1 250 100 0 100 100 0 50 G A T"), new Chainon[] {new ChainonProfilEnClair()});
    assertEquals(liste("x"), Essai.colonne(lignes, 21));
  }

  /** Une lettre compte une fois par petit groupe; il faut plus de la moitié des petits groupes, et au moins deux. */
  @Test
  public void profilMajoritaire() throws Exception {
    // G1 has three small groups (PCR 1 with two rows, PCR 2, PCR 3), and "\" appears in two of
    // them, which is more than half; G2 has one small group, below the minimum of two.
    List lignes = Essai.traite(Essai.ligne("1 250 100 100 100 1500 800 300 G1 A T") + Essai.ligne("1 250 110 110 110 1500 800 300 G1 A T")
        + Essai.ligne("2 250 100 100 100 1400 700 350 G1 A T") + Essai.ligne("3 250 100 100 100 300 800 1500 G1 A T")
        + Essai.ligne("1 250 100 100 100 1500 800 300 G2 A T"),
        new Chainon[] {new ChainonRecalculeProfil3(0.3f), new ChainonSelectionneCompatibles()});
    assertEquals(liste("\\(2) |\\(2) |\\(2) |\\(2) |"), Essai.colonne(lignes, 13));
  }
}
