/*
 * Rates a chosen input file: green and "OK" when it can be read and is not a directory. Otherwise
 * it is red, with the reason checked in order: missing, directory, then unreadable.
 */
package rfdd.gui;

import java.awt.Color;
import java.io.File;

class ReadOnly extends FilePrettyfier {

  public Color getColor(File f) { 
    if( f.canRead() && ! f.isDirectory() ) return Color.GREEN;
    else return Color.RED;
  }

  public String getMessage(File f)  {
    if( f.canRead() && ! f.isDirectory() ) return "OK"; 
    else if( ! f.exists() )  return "Le fichier n'existe pas";
    else if( f.isDirectory() ) return "Le fichier est un répertoire";
    else return "Lecture du fichier impossible";
  }
}
