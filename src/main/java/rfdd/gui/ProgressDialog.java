/*
 * Modal dialog that shows the lines read and written while an analysis chain runs, fed through the
 * ProgressListener callbacks. Each callback stores the count in a field. On every tenth line it
 * queues a text update on the Swing event thread. The Fermer button stays disabled until
 * allowClose writes the final counts and enables it; the button then hides and disposes the
 * dialog.
 */
package rfdd.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import rfdd.gui.evt.ProgressEvent;
import rfdd.gui.evt.ProgressListener;

/**
 * classe permettant de réagir à l'execution d'une chaine d'anlyse.
 **/
public class ProgressDialog extends JDialog implements ProgressListener {

  /**
   * crée un JDialog.
   **/
  public ProgressDialog(JFrame owner) {
    // The dialog is modal, so making it visible blocks the caller until it is closed.
    super(owner,"Analyse du fichier",true);
  }


  /**
   * JDialog's constructor calls this before the subclass constructor body runs. The fields it sets
   * are declared without initializers, so they are not reset afterwards.
   */
  protected void dialogInit() {
    super.dialogInit();

    info = new JLabel("Traitement en cours"); 
    info.setHorizontalAlignment(SwingConstants.CENTER);
    info.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    info.setBackground(Color.CYAN);
    getContentPane().add(info,BorderLayout.NORTH);

    JPanel contenu = new JPanel();
    contenu.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    contenu.setLayout(new GridLayout(2,2,10,10));

    JLabel labelLignesLues = new JLabel("Nombre de lignes lues: ",SwingConstants.RIGHT);
    contenu.add(labelLignesLues);
    nbLignesLues = new JTextField(6);
    nbLignesLues.setEditable(false);
    nbLignesLues.setBackground(Color.WHITE);
    contenu.add(nbLignesLues);
  
    JLabel labelLignesEcrites = new JLabel("Nombre de lignes écrites: ",SwingConstants.RIGHT);
    contenu.add(labelLignesEcrites);
    nbLignesEcrites = new JTextField(6);
    nbLignesEcrites.setEditable(false);
    nbLignesEcrites.setBackground(Color.WHITE);
    contenu.add(nbLignesEcrites);

    getContentPane().add(contenu,BorderLayout.CENTER);

    close=new JButton("Fermer");
    // Stays disabled, with no listener attached, until allowClose.
    close.setEnabled(false);
    JPanel panelBas = new JPanel();
    panelBas.setLayout(new FlowLayout());
    panelBas.add(close);
    getContentPane().add(panelBas,BorderLayout.SOUTH);
  }

  public void setInfo(String message) {
    info.setText(message);
  }

  public void lineRead(ProgressEvent pe) {
    lignesLues=pe.getLinesRead();
    // Only multiples of ten are shown, e.g. 10 and 20; a final count of 27 appears only through
    // allowClose.
    if( lignesLues%10 == 0 ) { 
      SwingUtilities.invokeLater( new Runnable() {
          public void run() {
            // The field is read when the Runnable runs, so the text can show a count newer than
            // the one that queued it.
            nbLignesLues.setText(Integer.toString(lignesLues));
          }
        });

    }
  }

  public void lineWritten(ProgressEvent pe) {
    lignesEcrites=pe.getLinesWritten();
    // As in lineRead, the field is updated on the Swing thread.
    if( lignesEcrites%10 == 0 ) {  
      SwingUtilities.invokeLater( new Runnable() {
          public void run() {
            nbLignesEcrites.setText(Integer.toString(lignesEcrites));
          }
        });
    }
  }


  /**
   * Writes the exact last counts, which the every-tenth-line updates may have skipped.
   */
  public void allowClose() {
    nbLignesLues.setText(Integer.toString(lignesLues));
    nbLignesEcrites.setText(Integer.toString(lignesEcrites));

    close.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) { close(); }
      });
    close.setEnabled(true);
  }
    

  private void close() {
    setVisible(false);
    dispose();
  }
  
  private JLabel info;
  private JTextField nbLignesLues;
  private JTextField nbLignesEcrites;
  private JButton close;

  /**
   * Package-level fields so the anonymous Runnables can read the latest value.
   */
  int lignesEcrites,lignesLues;
}
