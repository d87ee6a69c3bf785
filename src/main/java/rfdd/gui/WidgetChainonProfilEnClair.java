/*
 * Panel with no parameters; getChainon builds a new ChainonProfilEnClair on each call. The second
 * constructor only changes the border title.
 */
package rfdd.gui;

import rfdd.chainons.Chainon;
import rfdd.chainons.ChainonProfilEnClair;

/**
 * Ajoute un profil "en clair".
 **/
public class WidgetChainonProfilEnClair extends AbstractWidgetChainon {

  public WidgetChainonProfilEnClair() {
    super("Ajoute un profil \"en clair\"");
  }

  public WidgetChainonProfilEnClair(String title) {
    super(title);
  }


  public Chainon getChainon() throws BadParamException {
    return new ChainonProfilEnClair();
  }
}
