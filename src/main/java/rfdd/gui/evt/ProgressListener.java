package rfdd.gui.evt;

import java.util.EventListener;

/**
 * Interface décrivant un objet graphique à l'écoute de l'avancement du processus.
 */

public interface ProgressListener extends EventListener {
    
    /**
     * Notifie qu'une ligne de plus a été lue.
     */
    void lineRead(ProgressEvent pe);
    
    /**
     * Notifie qu'une ligne de plus a été écrite.
     */
    void lineWritten(ProgressEvent pe);
}
