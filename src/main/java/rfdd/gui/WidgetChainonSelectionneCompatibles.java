/*
 * Panel with no parameters; getChainon returns a new ChainonSelectionneCompatibles on each call.
 */
package rfdd.gui;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonSelectionneCompatibles;

/**
 * Sélectionne les profils compatibles.
 **/
public class WidgetChainonSelectionneCompatibles extends AbstractWidgetChainon {

  public WidgetChainonSelectionneCompatibles() {
    super("sélectionne les profils compatibles");
  }

  public Chainon getChainon() throws BadParamException {
    return new ChainonSelectionneCompatibles();
  }
}
