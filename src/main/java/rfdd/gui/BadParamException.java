package rfdd.gui;

/**
 * Exception pour les mauvais paramètres.
 * Si on essaye de créer un chainon <i>(par ex. WidgetChainonCalibration)</i> et que le paramètre
 * est incorrect <i>(par ex. "coucou" alors qu'il faudrait un nombre)</i> on lance cette exception.
 *
 **/
public class BadParamException extends Exception {

  public BadParamException() {
    super();
  }

  public BadParamException(String m) {
    super(m);
  }

  /**
   * Keeps the underlying cause, for example a parsing error, for the caller.
   */
  public BadParamException(Throwable t) {
    super(t);
  }

  public BadParamException(String m, Throwable t) {
    super(m,t);
  }
}
