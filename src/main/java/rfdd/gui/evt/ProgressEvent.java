/*
 * Carries the read and written line counts, which are set once in the constructor and only read
 * afterwards.
 */
package rfdd.gui.evt;

import java.util.EventObject;

/**
 * Evénement décrivant l'avancement du processus.
 */
public class ProgressEvent extends EventObject {
    
    private int linesRead;
    private int linesWritten;
    
    public ProgressEvent(Object source, int read, int write) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        linesRead = read;
        linesWritten = write;
    }
    
    public int getLinesRead() {
        return linesRead;
    }
    
    public int getLinesWritten() {
        return linesWritten;
    }
}
