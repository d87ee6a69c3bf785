/*
 * Panel for the calibration link, with one field that takes the calibre as a percentage and
 * defaults to 0.6.
 */
package rfdd.gui;

import javax.swing.JTextField;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonCalibration;

public class WidgetChainonCalibration extends AbstractWidgetChainon {

  private static final String DEFAULT_CALIBRE = "0.6";
    
  private JTextField calibre;

  public WidgetChainonCalibration() {
    super("Calibration");
    calibre = new JTextField(DEFAULT_CALIBRE,10);
    addParam("calibre (%) : ",calibre);
  }

  public Chainon getChainon() throws BadParamException {
    try {
      // A comma is accepted as the decimal mark, so "0,6" parses to 0.6f.
      float calibre = Float.parseFloat(this.calibre.getText().replace(',','.'));
      // The percentage becomes a fraction: 0.6 gives 0.006.
      return new ChainonCalibration(calibre/100);
    } catch(NumberFormatException ex ) {
      throw new BadParamException("Impossible de convertir \""+ calibre.getText() + "\" en un nombre");
    }
  }
}
