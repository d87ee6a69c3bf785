/*
 * Swing panel that holds the settings of one chain link. It has a titled border, an "actif"
 * checkbox at the top that starts checked, and a vertical box in the centre that subclasses fill
 * through addParam. actif() reports the checkbox. Each subclass's getChainon builds the link from
 * its own fields and throws BadParamException when one cannot be used.
 */
package rfdd.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import rfdd.chainons.Chainon;

/**
 * interface graphique pour les chainons.
 * Chaque sous-classe doit fournir une methode "getChainon()" qui creera le chainon associé.
 **/
public abstract class AbstractWidgetChainon extends JPanel {

  public AbstractWidgetChainon(String title) {
    super();

    setLayout(new BorderLayout());
    setBorder(BorderFactory.createTitledBorder(title));

    actif= new JCheckBox("actif",true);
    add(actif,BorderLayout.NORTH);

    params=Box.createVerticalBox();
    add(params,BorderLayout.CENTER);
  }

  /**
   * ajoute un paramètre au conteneur de pramètres.
   **/
  protected void addParam(String label, JComponent field) {
    JPanel panel = new JPanel();
    // Each parameter is one row with two equal columns and 10-pixel gaps, label then field; rows
    // stack in the order addParam is called.
    panel.setLayout(new GridLayout(1,2,10,10));
    JLabel l = new JLabel(label,SwingConstants.RIGHT);
    panel.add(l);
    panel.add(field);
    params.add(panel);
  }

  private JCheckBox actif;

  private Box params;

  public boolean actif() { return actif.isSelected(); }

  public abstract Chainon getChainon() throws BadParamException;
}
