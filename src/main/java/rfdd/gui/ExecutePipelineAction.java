package rfdd.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import rfdd.GUI;
import rfdd.chainons.Pipeline;

/**
 * Action qui construit le pipeline et l'exécute dans un thread séparé.
 */
public class ExecutePipelineAction extends AbstractAction implements Runnable {
    
    /**
     * Fenêtre d'information sur l'avancement du processus.
     */
    private ProgressDialog dialog;
    
    /**
     * Pipeline à exécuter.
     */
    private Pipeline pipeline;
    
    /**
     * Fenêtre depuis laquelle l'action est lancée.
     */
    private GUI gui;
    
    public ExecutePipelineAction(GUI gui) {
        super("Démarrer");
        this.gui = gui;
    }
    
    public void actionPerformed(ActionEvent e) {
        // On commence par vérifier que les paramètres sont corrects :
        try {
            pipeline = gui.buildPipeline();
            System.err.println(pipeline);
            
            // Si les paramètres sont corrects, on crée une fenêtre d'information
            dialog = new ProgressDialog(gui);
            // The listener is registered before the thread starts, so progress from the very first
            // line reaches the dialog.
            pipeline.addProgressListener(dialog);
            
            // On désactive cette action :
            this.setEnabled(false);
            
            // Tout est prêt. On lance le traitement.
            dialog.pack();
            // The worker thread starts before the modal dialog is shown, because setVisible(true)
            // on a modal dialog blocks until the dialog closes. In the other order the pipeline
            // would not start until the user closed the window.
            new Thread(this).start();
            dialog.setVisible(true);
        }
        catch (BadParamException bpe) {
            // If buildPipeline fails, no dialog or thread exists yet and the action is still
            // enabled, so the user can correct the parameters and retry.
            JOptionPane.showMessageDialog(
                gui, bpe.getLocalizedMessage(), "Erreur de lecture du fichier",
                JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public void run() {
        String info = "Erreur pendant le traitement";
        try {
            pipeline.run(); // blocant
            info = "Traitement terminé avec succès";
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
        }
        finally {
            // The dialog and the action are changed on the Swing thread.
            final String message = info;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog.setInfo(message);
                    dialog.allowClose();
                    // This runs in finally, so the action becomes usable again after both success
                    // and failure.
                    setEnabled(true);
                }
            });
        }
    }
}
