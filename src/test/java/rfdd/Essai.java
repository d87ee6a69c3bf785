package rfdd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import rfdd.chainons.Chainon;
import rfdd.chainons.LecteurFichier;
import rfdd.chainons.Pipeline;
import rfdd.chainons.SortieFichier;

/** Outils des tests: fichiers d'entrée et lecture des résultats. */
public class Essai {

  /**
   * Une ligne d'entrée de 20 colonnes, à partir de
   * "n°PCR taille-amplicon taille_Hp taille_Hm taille_N fluo_Hp fluo_Hm fluo_N n°GenBank triplet-début triplet-fin".
   * La taille de référence est celle d'Hp.
   */
  public static String ligne(String champs) {
    String[] c = champs.split(" ");
    return c[0] + "\tAC\t" + c[2] + "\t" + c[1] + "\t" + c[2] + "\t" + c[3] + "\t" + c[4] + "\t" + c[5] + "\t" + c[6] + "\t"
        + c[7] + "\tx\t" + c[8] + "\tgene\tproduit\t1\t" + c[9] + "\t" + c[10] + "\tR1\t-\tMseI\n";
  }

  /** Ecrit un fichier temporaire, dans l'encodage que LecteurFichier lit. */
  public static File fichier(String contenu) throws IOException {
    File f = File.createTempFile("rfdd", ".txt");
    f.deleteOnExit();
    Writer w = new FileWriter(f);
    w.write(contenu);
    w.close();
    return f;
  }

  /** Les lignes d'un fichier ISO-8859-1, découpées en colonnes. */
  public static List lit(File f) throws IOException {
    List lignes = new ArrayList();
    LineNumberReader in = new LineNumberReader(new InputStreamReader(new FileInputStream(f), "ISO-8859-1"));
    for (String l = in.readLine(); l != null; l = in.readLine()) {
      lignes.add(l.split("\t", -1));
    }
    in.close();
    return lignes;
  }

  /** Passe l'entrée par les chaînons, entre un LecteurFichier et une SortieFichier. */
  public static List traite(String entree, Chainon[] chainons) throws IOException {
    File sortie = fichier("");
    Pipeline pipe = new Pipeline();
    pipe.add(new LecteurFichier(fichier(entree)));
    for (int i = 0; i < chainons.length; i++) {
      pipe.add(chainons[i]);
    }
    pipe.add(new SortieFichier(sortie, "ISO-8859-1"));
    pipe.run();
    return lit(sortie);
  }

  /** Une colonne de chaque ligne de données (sans l'en-tête). */
  public static List colonne(List lignes, int colonne) {
    List valeurs = new ArrayList();
    for (int i = 1; i < lignes.size(); i++) {
      valeurs.add(((String[]) lignes.get(i))[colonne]);
    }
    return valeurs;
  }
}
