/*
 * Panel for the realignment link, with one threshold field that defaults to 0.25.
 */
package rfdd.gui;

import javax.swing.JTextField;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonRealigneur;

/** interface graphique du Réalignement. **/
public class WidgetChainonRealigneur extends AbstractWidgetChainon {

  private static final String DEFAULT_SEUIL = "0.25";

  private JTextField jSeuil;

  public WidgetChainonRealigneur() {
    super("réalignement");
    jSeuil = new JTextField(DEFAULT_SEUIL,10);
    addParam("seuil:",jSeuil);   
  }

  public Chainon getChainon() throws BadParamException {
  try {
    // A comma is read as a decimal point, so "0,25" gives 0.25f. Unlike calibration, the value is
    // passed on as typed, not divided by 100.
    float seuil = Float.parseFloat(jSeuil.getText().replace(',','.'));
    return new ChainonRealigneur(seuil);
  } catch(NumberFormatException ex ) {
    throw new BadParamException("Impossible de convertir \""+ jSeuil.getText() + "\" en un nombre");
  }
  }
}
