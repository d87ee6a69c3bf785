package rfdd.chainons;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rfdd.beans.GrandGroupe;
import rfdd.beans.ListeMesures;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;
import rfdd.gui.evt.ProgressEvent;
import rfdd.gui.evt.ProgressListener;

/**
 * chainon en queu de chaine, qui sortie dans un fichier la liste des mesure.
 **/
public class SortieFichier extends ChainonSimple {

  /**
   * @param f le fichier dans lequel seront écrit les resultats.
   * @param enc l'encodage utilisé pour l'écriture.
   **/
  public SortieFichier(File f, String enc) throws IOException {
    // Autoflush is on, so every println in stopLigne pushes the line to the file. An unknown
    // encoding name fails here as an IOException, before the file is opened.
    this(new PrintWriter(new PrintWriter(f,enc),true));
    fileName=f.getPath();
  }

  /**
   * écrit les resultats sur la sortie standard.
   **/
  public SortieFichier() {
    this(new PrintWriter(System.out,true));
    fileName="<stdout>";
  }



  private SortieFichier(PrintWriter out) {
    this.out=out;
    // 23 columns. startFichier and startLigne must both fill indexes 0 to 22, or header and data
    // no longer line up.
    ligneTexte=new String[23];
  }



  public void stopFichier() {
    // For the no-argument constructor this also closes System.out. PrintWriter keeps write
    // errors to itself: a failed write (a full disk) is reported here.
    out.flush();
    final boolean erreur = out.checkError();
    out.close();
    if (erreur) {
      throw new RuntimeException("Erreur d'écriture dans " + fileName);
    }
  }


  /**
   * startGrandGroupe and startPetitGroupe must have been called first, or gg and pg are null.
   * Columns 4 to 9 go back to "0" so a condition with no measure does not keep the previous
   * fragment's value.
   */
  public void startLigne(ListeMesures fragment) {
    ligneTexte[0]=nf.format(pg.getNoPCR());
    ligneTexte[1]=pg.getAmorce();
    ligneTexte[2]=nf.format(fragment.getTailleRef());
    ligneTexte[3]=nf.format(pg.getTailleAmplicon());
    ligneTexte[ 4]="0";
    ligneTexte[ 5]="0";
    ligneTexte[ 6]="0";
    ligneTexte[ 7]="0";
    ligneTexte[ 8]="0";
    ligneTexte[ 9]="0";
    ligneTexte[10]=fragment.getCodeBiChar();
    ligneTexte[11]=fragment.getProfil();
    ligneTexte[12]=fragment.getProfilFiable();
    ligneTexte[13]=gg.getProfilMajoritaire();
    ligneTexte[14]=gg.getNoGenBank();
    ligneTexte[15]=gg.getGene();
    ligneTexte[16]=gg.getProduct();
    ligneTexte[17]=gg.getRedondance();
    ligneTexte[18]=pg.getTripletDebut();
    ligneTexte[19]=pg.getTripletFin();
    ligneTexte[20]=gg.getRun();
    ligneTexte[21]=fragment.getProfilEnClair();
    ligneTexte[22]=pg.getEnzyme();
  }

  /**
   * Null columns are written as empty text, but column 0 is printed as is. -1 in the event means
   * no read count.
   */
  public void stopLigne() {
    out.print(ligneTexte[0]);
    for(int i=1; i<ligneTexte.length; i++) {
      out.print("\t");
      out.print(ligneTexte[i]!=null?ligneTexte[i]:"");
    }
    out.println();
    lines++;
    Iterator it = listeners.iterator();
    ProgressEvent pe = new ProgressEvent(this,-1,lines);
    while( it.hasNext() ) { ((ProgressListener)it.next()).lineWritten(pe); }
  }

  /**
   * Hp, Hm and N fill size columns 4, 5, 6 and fluo columns 7, 8, 9. Other conditions are ignored,
   * and a second measure of the same condition overwrites the first. French format: 12.5 is
   * written "12,5", with at most 3 decimals.
   */
  public void  mesure(Mesure m) {
    if( "Hp".equals(m.getConditions()) ) {
      ligneTexte[ 4]=nf.format(m.getTaille());
      ligneTexte[ 7]=nf.format(m.getFluo());
    } else if( "Hm".equals(m.getConditions()) ) {
      ligneTexte[ 5]=nf.format(m.getTaille());
      ligneTexte[ 8]=nf.format(m.getFluo());
    } else if( "N".equals(m.getConditions()) ) {
      ligneTexte[ 6]=nf.format(m.getTaille());
      ligneTexte[ 9]=nf.format(m.getFluo());
    }
  }

  /**
   * This chainon ends the chain; it can never be linked further.
   */
  public void linkTo(Chainon c) {
    throw new UnsupportedOperationException("Impossible de chainer SortieFichier avec un autre chainon, SortieFichier est un chainon final.");
  }

  public String toString() {
    return "{SortieFichier: fichier="+ fileName +"}";
  }

  public void startFichier(String nom) {
    ligneTexte[ 0]="n°PCR";
    ligneTexte[ 1]="amorce";
    ligneTexte[ 2]="taille-réf";
    ligneTexte[ 3]="taille-amplicon";
    ligneTexte[ 4]="taille_Hp";
    ligneTexte[ 5]="taille_Hm";
    ligneTexte[ 6]="taille_N";
    ligneTexte[ 7]="fluo_Hp";
    ligneTexte[ 8]="fluo_Hm";
    ligneTexte[ 9]="fluo_N";
    ligneTexte[10]="bichar";
    ligneTexte[11]="profil";
    ligneTexte[12]="fiable";
    ligneTexte[13]="majoritaire";
    ligneTexte[14]="n°GeneBank";
    ligneTexte[15]="gene";
    ligneTexte[16]="product";
    ligneTexte[17]="redondance";
    ligneTexte[18]="triplet-début";
    ligneTexte[19]="triplet-fin";
    ligneTexte[20]="run";
    ligneTexte[21]="profil en clair";
    ligneTexte[22]="enzyme";

    out.print(ligneTexte[0]);
    for(int i=1; i<ligneTexte.length; i++) {
      out.print("\t");
      out.print(ligneTexte[i]);
    }
    out.println();
    // The header counts as a line, so the first data line reports 2.
    lines=1;
  }

  public void startGrandGroupe(GrandGroupe gg) {
    this.gg=gg;
  }

  public void startPetitGroupe(PetitGroupe pg) {
    this.pg=pg;
  }

  private final PrintWriter out;
  private PetitGroupe pg;
  private GrandGroupe gg;
  private String ligneTexte[];
  private String fileName="N/C";
  private int lines = 0;
  private NumberFormat nf = NumberFormat.getInstance(Locale.FRANCE);
  {
    // Le séparateur de milliers français (U+202F) n'existe pas en ISO-8859-1:
    // on écrit l'espace insécable U+00A0.
    final DecimalFormatSymbols dfs = ((DecimalFormat)nf).getDecimalFormatSymbols();
    dfs.setGroupingSeparator('\u00a0');
    ((DecimalFormat)nf).setDecimalFormatSymbols(dfs);
  }

  /*
   * Gestion des observateurs.
   */

  public void addProgressListener(ProgressListener pl) {
    listeners.add(pl);
  }

  public void removeProgressListener(ProgressListener pl) {
    listeners.remove(pl);
  }

  private List listeners = new ArrayList();

}
