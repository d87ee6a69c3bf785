package rfdd.gui;

import java.awt.Color;
import java.io.File;

/**
 * donne la couleur et le message qui décrivent un fichier dans une FileBox.
 **/
public abstract class FilePrettyfier {

  /** Pour un fichier à lire. */
  public static final FilePrettyfier READONLY = new ReadOnly();

  /** Pour un fichier à écrire. */
  public static final FilePrettyfier WRITE = new Write();

  public abstract Color getColor(File f);

  public abstract String getMessage(File f);
}
