/*
 * Turns the precision typed in the field into a ChainonAppariement, reading the text only when
 * getChainon is called.
 */
package rfdd.gui;

import javax.swing.JTextField;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonAppariement;

/** interface graphique de l'appariement des amplicons frères. **/
public class WidgetChainonAppariement extends AbstractWidgetChainon {

  private static final String DEFAULT_PRECISION = "0.002";

  private JTextField jPrecision;

  public WidgetChainonAppariement() {
    super("appariement");
    jPrecision = new JTextField(DEFAULT_PRECISION,10);
    addParam("précision:",jPrecision);
  }

  public Chainon getChainon() throws BadParamException {
  try {
    // A comma is accepted as the decimal separator, so "0,002" parses as 0.002; any other
    // unparsable text becomes a BadParamException that quotes it.
    float precision = Float.parseFloat(jPrecision.getText().replace(',','.'));
    return new ChainonAppariement(precision);
  } catch(NumberFormatException ex ) {
    throw new BadParamException("Impossible de convertir \""+ jPrecision.getText() + "\" en un nombre");
  }
  }
}
