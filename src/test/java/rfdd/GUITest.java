/*
 * Opens the real window on the Swing event thread, collects its text fields and check boxes, fills
 * them, and calls buildPipeline. The first test runs the resulting chain on MainTest.ENTREE and
 * checks the output. The second checks that each bad input is refused with BadParamException.
 */
package rfdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rfdd.gui.BadParamException;

/** La fenêtre: rfdd.GUI et la chaîne que construit buildPipeline. */
public class GUITest {

  private GUI gui;

  /** Les champs de la fenêtre, de haut en bas: entrée, seuil, calibre, seuil, précision, sortie. */
  private List champs = new ArrayList();

  private List cases = new ArrayList();

  @Before
  public void ouvre() throws Exception {
    // invokeAndWait builds the window on the event thread and blocks until the component lists are
    // filled, so every test starts with both lists complete.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        gui = new GUI();
        cherche(gui.getContentPane());
      }
    });
  }

  @After
  public void ferme() {
    gui.dispose();
  }

  /**
   * Depth-first traversal in component order, so the field and check-box indices match the
   * on-screen order described above.
   */
  private void cherche(Container c) {
    Component[] composants = c.getComponents();
    for (int i = 0; i < composants.length; i++) {
      if (composants[i] instanceof JTextField) champs.add(composants[i]);
      if (composants[i] instanceof JCheckBox) cases.add(composants[i]);
      if (composants[i] instanceof Container) cherche((Container) composants[i]);
    }
  }

  private void saisit(int champ, String texte) {
    ((JTextField) champs.get(champ)).setText(texte);
  }

  @Test
  public void analyseDepuisLaFenetre() throws Exception {
    // Adding ".out" to a temp file's name gives a path that does not exist yet, which is what the
    // output field must name.
    File sortie = new File(Essai.fichier("").getPath() + ".out");
    sortie.deleteOnExit();
    saisit(0, Essai.fichier(MainTest.ENTREE).getPath());
    saisit(5, sortie.getPath());
    gui.buildPipeline().run();
    List lignes = Essai.lit(sortie);
    // Essai.colonne skips the header, so the three values are the three data rows.
    assertEquals(Arrays.asList(new String[] {"\\", "\\ (-)", "-"}), Essai.colonne(lignes, 11));
    assertEquals(Arrays.asList(new String[] {"\\(2) ", "\\(2) ", ""}), Essai.colonne(lignes, 13));
    assertEquals(Arrays.asList(new String[] {"Activé par l'hypoxie", "Activé par l'hypoxie/(Non modifié par O2)", "Non modifié par O2"}),
        Essai.colonne(lignes, 21));
    // un étage désactivé est laissé hors de la chaîne
    ((JCheckBox) cases.get(6)).setSelected(false);
    assertFalse(gui.buildPipeline().toString().contains("ProfilEnClair"));
  }

  @Test
  public void parametresRefuses() throws Exception {
    File entree = Essai.fichier(MainTest.ENTREE);
    // Each row breaks one field: a non-numeric threshold, an input file that does not exist, or an
    // output path that is a directory.
    String[][] essais = {
        {entree.getPath(), "abc", "0.6", "0.3", "0.002", Essai.fichier("").getPath()},
        {entree.getPath() + ".absent", "0.25", "0.6", "0.3", "0.002", Essai.fichier("").getPath()},
        {entree.getPath(), "0.25", "0.6", "0.3", "0.002", entree.getParent()},
    };
    for (int i = 0; i < essais.length; i++) {
      for (int j = 0; j < 6; j++) {
        saisit(j, essais[i][j]);
      }
      // fail throws an AssertionError, which the catch below does not intercept, so a pipeline
      // built from bad parameters fails the test.
      try {
        gui.buildPipeline();
        fail("accepté: " + Arrays.asList(essais[i]));
      } catch (BadParamException attendue) {
      }
    }
  }
}
