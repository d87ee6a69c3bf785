/*
 * Panel with no parameters; getChainon returns a new ChainonRecalculeTailleRef on each call.
 */
package rfdd.gui;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonRecalculeTailleRef;

/**
 * Recalcule la taille de référence.
 **/
public class WidgetChainonRecalculeTailleRef extends AbstractWidgetChainon {

  public WidgetChainonRecalculeTailleRef() {
    super("Recalcule taille de référence");
  }

  public Chainon getChainon() throws BadParamException {
    return new ChainonRecalculeTailleRef();
  }
}
