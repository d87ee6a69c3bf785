package rfdd.gui;

import javax.swing.JTextField;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonRecalculeProfil3;

/** interface graphique du recalcul des profils. **/
public class WidgetChainonRecalculeProfil extends AbstractWidgetChainon {

  private static final String DEFAULT_SEUIL = "0.3";

  private JTextField jSeuil;

  public WidgetChainonRecalculeProfil() {
    super("recalcul des profils");
    jSeuil = new JTextField(DEFAULT_SEUIL,10);
    addParam("seuil:",jSeuil);
  }

  /**
   * The stages after this one need letter profiles, which ChainonRecalculeProfil3 writes.
   */
  public Chainon getChainon() throws BadParamException {
  try {
    float seuil = Float.parseFloat(jSeuil.getText().replace(',','.'));
    return new ChainonRecalculeProfil3(seuil);
  } catch(NumberFormatException ex ) {
    throw new BadParamException("Impossible de convertir \""+ jSeuil.getText() + "\" en un nombre");
  }
  }
}
