/*
 * Builds a titled panel where a path is typed into a text field or picked with a file chooser,
 * with a label underneath that describes the path. The label's text and colour both come from the
 * FilePrettyfier passed in, applied to the File that getFile() builds from the field. A document
 * listener re-runs rafraichit after every edit, so a path set by the button reaches the label the
 * same way as typing.
 */
package rfdd.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * choix d'un fichier: un champ pour le chemin, un bouton pour le parcourir,
 * et un message décrivant le fichier choisi.
 **/
public class FileBox extends JPanel {

  public FileBox(String titre, final JFrame parent, FilePrettyfier prettyfier) {
    super();
    this.prettyfier = prettyfier;

    setLayout(new BorderLayout());
    setBorder(BorderFactory.createTitledBorder(titre));

    chemin = new JTextField(20);
    add(chemin,BorderLayout.CENTER);

    JButton parcourir = new JButton("Parcourir...");
    parcourir.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          JFileChooser chooser = new JFileChooser();
          if( chooser.showDialog(parent,"Choisir") == JFileChooser.APPROVE_OPTION ) {
            chemin.setText(chooser.getSelectedFile().getPath());
          }
        }
      });
    add(parcourir,BorderLayout.EAST);

    // The label must exist before the listener is attached, since every document event calls
    // rafraichit, which writes to it.
    message = new JLabel();
    add(message,BorderLayout.SOUTH);

    // Le message suit chaque modification du chemin.
    chemin.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) { rafraichit(); }
        public void removeUpdate(DocumentEvent e) { rafraichit(); }
        public void changedUpdate(DocumentEvent e) { rafraichit(); }
      });
    // The listener fires only on later edits, so this call gives the still-empty field its first
    // message.
    rafraichit();
  }

  /**
   * Le fichier que nomme le champ.
   */
  public File getFile() {
    return new File(chemin.getText());
  }

  private void rafraichit() {
    File f = getFile();
    message.setText(prettyfier.getMessage(f));
    message.setForeground(prettyfier.getColor(f));
  }

  private final FilePrettyfier prettyfier;

  private JTextField chemin;

  private JLabel message;
}
