package rfdd.gui;

import java.awt.Color;
import java.io.File;

class Write extends FilePrettyfier {

  /**
   * Green for a file that does not exist yet, or for a writable file that is not a directory.
   */
  public Color getColor(File f) {
    if( ! f.exists() || ( ! f.isDirectory() && f.canWrite() ) ) return Color.GREEN;
    else return Color.RED;
  }

  public String getMessage(File f)  {
    if( ! f.exists() || ( ! f.isDirectory() && f.canWrite() ) ) return "OK";
    else if( f.isDirectory() ) return "Le fichier est un répertoire";
    else return "Ecriture du fichier impossible";
  }
}
