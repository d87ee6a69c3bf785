/*
 * Runs rfdd.Main on MainTest.ENTREE, first with file arguments and then with "-" for standard
 * input and output. Streams are swapped to capture output and are restored in finally blocks, so
 * later tests see the usual console. ENTREE is shared with GUITest.
 */
package rfdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** L'analyse en ligne de commande, par rfdd.Main. */
public class MainTest {

  /** En-tête, puis deux PCR frères (amplicons 250 et 251) et un second gène. */
  static final String ENTREE = "n°PCR\tamorce\ttaille-réf\ttaille-amplicon\ttaille_Hp\ttaille_Hm\ttaille_N\tfluo_Hp\tfluo_Hm\tfluo_N"
      + "\tprofil\tn°GenBank\tgene\tproduct\tredondance\ttriplet-début\ttriplet-fin\trun\tcommentaire\tenzyme\n"
      + Essai.ligne("1 250 120,1 120 120,2 1500 800 300 NM_001 AAC TTG")
      + Essai.ligne("2 251 120 120,1 119,9 1400 700 350 NM_001 AAC TTG")
      + Essai.ligne("3 310 85,5 85,4 85,6 200 210 190 NM_002 CCA GGT");

  @Test
  public void analyseUnFichier() throws Exception {
    File sortie = Essai.fichier("");
    PrintStream err = System.err;
    ByteArrayOutputStream messages = new ByteArrayOutputStream();
    // Standard error is redirected to capture the trace, which is decoded as UTF-8 to match the
    // PrintStream's encoding.
    System.setErr(new PrintStream(messages, true, "UTF-8"));
    try {
      Main.main(new String[] {Essai.fichier(ENTREE).getPath(), sortie.getPath()});
    } finally {
      System.setErr(err);
    }
    String trace = messages.toString("UTF-8");
    assertTrue(trace.contains(": {Pipeline: [{LecteurFichier"));
    assertTrue(trace.contains("Ligne 1, colonne 1 ne contient pas"));
    assertTrue(trace.contains(">>>> start {ListeMesures: tailleRef=119.78"));

    List lignes = Essai.lit(sortie);
    assertEquals("taille-réf", ((String[]) lignes.get(0))[2]);
    assertEquals(Arrays.asList(new String[] {"1", "2", "2", "2", "3"}), Essai.colonne(lignes, 0));
    // 120,1 and 120 calibrate to 119,78 as in ChainonsTest. For 85,5, ln(85,5)/ln(1.006) is about
    // 743.6, which rounds to 744, giving 85,684.
    assertEquals(Arrays.asList(new String[] {"119,78", "119,78", "119,78", "119,78", "85,684"}), Essai.colonne(lignes, 2));
    assertEquals(Arrays.asList(new String[] {"--", "-=", "-=", "-=", "=="}), Essai.colonne(lignes, 10));
    assertEquals(Arrays.asList(new String[] {"Activé par l'hypoxie", "Activé par l'hypoxie", "(Inhibé par l'hypoxie moyenne)",
        "(Non modifié par O2)", "Non modifié par O2"}), Essai.colonne(lignes, 11));
    assertEquals(Arrays.asList(new String[] {"Activé par l'hypoxie", "Activé par l'hypoxie", "", "", ""}), Essai.colonne(lignes, 12));
    // Row 1 column 7 is the Hp fluorescence, 1500, written with a non-breaking space.
    assertEquals("1\u00a0500", ((String[]) lignes.get(1))[7]);
  }

  @Test
  public void litEntreeStandardEtEcritSortieStandard() throws Exception {
    InputStream in = System.in;
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream resultat = new ByteArrayOutputStream();
    // getBytes uses the platform charset for the input, while the assertions below look only at
    // ASCII text.
    System.setIn(new ByteArrayInputStream(ENTREE.getBytes()));
    System.setOut(new PrintStream(resultat, true));
    System.setErr(new PrintStream(new ByteArrayOutputStream()));
    try {
      Main.main(new String[] {"-"});
    } finally {
      System.setIn(in);
      System.setOut(out);
      System.setErr(err);
    }
    String[] lignes = resultat.toString().split("\n");
    // One header line plus the five data rows seen in the file test.
    assertEquals(6, lignes.length);
    assertTrue(lignes[5].startsWith("3\tAC\t85,684\t310\t"));
  }
}
