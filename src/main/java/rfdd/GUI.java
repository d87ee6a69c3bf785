/*
 * Builds the Swing window for assembling an RFDD processing chain: an HTML description loaded from
 * the classpath on the left, a vertical column in the centre, and one button at the bottom. The
 * column holds an input file box, seven optional stage widgets and an output file box. The
 * button's action is given the frame itself, and buildPipeline turns the current state of the
 * widgets into a Pipeline. It reads the widgets in the same top-to-bottom order as they are
 * displayed.
 */
package rfdd;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import rfdd.chainons.LecteurFichier;
import rfdd.chainons.Pipeline;
import rfdd.chainons.SortieFichier;
import rfdd.gui.BadParamException;
import rfdd.gui.ExecutePipelineAction;
import rfdd.gui.FileBox;
import rfdd.gui.FilePrettyfier;
import rfdd.gui.WidgetChainonAppariement;
import rfdd.gui.WidgetChainonCalibration;
import rfdd.gui.WidgetChainonProfilEnClair;
import rfdd.gui.WidgetChainonRealigneur;
import rfdd.gui.WidgetChainonRecalculeProfil;
import rfdd.gui.WidgetChainonRecalculeTailleRef;
import rfdd.gui.WidgetChainonSelectionneCompatibles;

public class GUI extends JFrame {

	public static void main(String[] args) {
		// Construction, pack and setVisible are queued on the Swing event dispatch thread rather
		// than run on the main thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GUI gui = new GUI();
				gui.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				gui.pack();
				gui.setVisible(true);
			}
		});
	}

	/**
	 * The READONLY and WRITE modes separate the file to read from the file to write, and both
	 * boxes receive the frame itself.
	 */
	private FileBox inputFileComponent = new FileBox(
			"Fichier en entrée",
			this, FilePrettyfier.READONLY);

	/**
	 * Each stage widget offers actif() and getChainon(), which buildPipeline queries, so a new
	 * stage needs a field here, a line in the column below and a test in buildPipeline.
	 */
	private WidgetChainonRealigneur chainonRealigneurComponent = new WidgetChainonRealigneur();

	private WidgetChainonRecalculeTailleRef chainonRecalculeTailleRefComponent = new WidgetChainonRecalculeTailleRef();

	private WidgetChainonCalibration chainonCalibrationComponent = new WidgetChainonCalibration();

	private WidgetChainonRecalculeProfil chainonRecalculeProfilComponent = new WidgetChainonRecalculeProfil();

	private WidgetChainonAppariement chainonAppariementComponent = new WidgetChainonAppariement();

	private WidgetChainonSelectionneCompatibles chainonSelectionneCompatiblesComponent = new WidgetChainonSelectionneCompatibles();

	private WidgetChainonProfilEnClair chainonProfilEnClairComponent = new WidgetChainonProfilEnClair();

	private FileBox outputFileComponent = new FileBox(
			"Fichier de sortie",
			this, FilePrettyfier.WRITE);

	public GUI() {
		setTitle("Réorganisaton + analyse RFDD");
		JPanel componentContainer = new JPanel();
		componentContainer.setLayout(new BorderLayout());
		componentContainer.setBorder(BorderFactory.createEmptyBorder(10, 10,
				10, 10));

		JTextPane haut;
		{
			haut = new JTextPane();
			haut.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			haut.setContentType("text/html");
			try {
				// The description is looked up as the absolute classpath resource
				// /description.html, and an IOException while loading it makes the constructor
				// fail with an unchecked exception, so the window is never shown.
				haut.setPage(getClass().getResource("/description.html"));
			} catch (IOException ie) {
				throw new RuntimeException("ressource description.html introuvable", ie);
			}
			// La page se charge dans un autre thread, après le pack() de main: la fenêtre reprend
			// sa taille préférée une fois la page chargée.
			haut.addPropertyChangeListener("page", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					pack();
				}
			});
			haut.setMargin(new Insets(10, 10, 10, 10));
			haut.setEditable(false);
		}

		// The order of these additions is the order on screen, and it matches the order of the
		// tests in buildPipeline.
		Box pipelineBox = Box.createVerticalBox();
		pipelineBox.add(inputFileComponent);
		pipelineBox.add(chainonRealigneurComponent);
		pipelineBox.add(chainonRecalculeTailleRefComponent);
		pipelineBox.add(chainonCalibrationComponent);
		pipelineBox.add(chainonRecalculeProfilComponent);
		pipelineBox.add(chainonAppariementComponent);
		pipelineBox.add(chainonSelectionneCompatiblesComponent);
		pipelineBox.add(chainonProfilEnClairComponent);
		pipelineBox.add(outputFileComponent);

		/* footer: validation / buttons */
		JPanel footer = new JPanel();
		footer.setLayout(new FlowLayout());
		JButton bouton = new JButton(new ExecutePipelineAction(this));
		footer.add(bouton);
		
		// In BorderLayout, WEST keeps the description at its preferred width, while the pipeline
		// column takes the remaining centre space.
		componentContainer.add(haut, BorderLayout.WEST);
		componentContainer.add(pipelineBox, BorderLayout.CENTER);
		componentContainer.add(footer, BorderLayout.SOUTH);
		setContentPane(componentContainer);
	}

	/**
	 * Chains the file reader, then each active stage in display order, then the file writer. Bad
	 * input or output throws a BadParamException naming the file. The reader is opened before the
	 * output file is checked, and closed again when the output is refused.
	 */
	public Pipeline buildPipeline() throws BadParamException {
		final Pipeline pipeline = new Pipeline();
		
		File inFile = inputFileComponent.getFile();
		// The input is rejected before any file is opened, so nothing needs closing here, and a
		// file that does not exist fails canRead and is reported the same way.
		if (inFile.isDirectory() || !inFile.canRead()) {
		    throw new BadParamException(new StringBuffer("Impossible de prendre ").append(inFile.getName()).append(" comme fichier d'entrée").toString());
		}

		LecteurFichier entree;
		try {
		    entree = new LecteurFichier(inFile);
		} catch (FileNotFoundException fnfe) {
		    throw new BadParamException(new StringBuffer("Problème à l'ouverture de ").append(inFile.getName()).toString(), fnfe);
		}
		pipeline.add(entree);
		// An inactive stage is simply skipped, so with no stage active the reader feeds the writer
		// directly.
		if (chainonRealigneurComponent.actif()) {
		    pipeline.add(chainonRealigneurComponent.getChainon());
		}
		if (chainonRecalculeTailleRefComponent.actif()) {
		    pipeline.add(chainonRecalculeTailleRefComponent.getChainon());
		}
		if (chainonCalibrationComponent.actif()) {
		    pipeline.add(chainonCalibrationComponent.getChainon());
		}
		if (chainonRecalculeProfilComponent.actif()) {
		    pipeline.add(chainonRecalculeProfilComponent.getChainon());
		}
		if (chainonAppariementComponent.actif()) {
		    pipeline.add(chainonAppariementComponent.getChainon());
		}
		if (chainonSelectionneCompatiblesComponent.actif()) {
		    pipeline.add(chainonSelectionneCompatiblesComponent.getChainon());
		}
		if (chainonProfilEnClairComponent.actif()) {
		    pipeline.add(chainonProfilEnClairComponent.getChainon());
		}
		File outFile = outputFileComponent.getFile();
		// A missing output file passes this test and is left for SortieFichier to create, and only
		// an existing directory or an unwritable file is refused here.
		if (outFile.exists() && (outFile.isDirectory() || !outFile.canWrite())) {
		    entree.close();
		    throw new BadParamException(new StringBuffer("Impossible de prendre ").append(outFile.getName()).append(" comme fichier de sortie").toString());
		}
		SortieFichier sortie;
		try {
		    // Output is written in ISO-8859-1, the same encoding Main uses for a named output
		    // file.
		    sortie = new SortieFichier(outFile, "ISO-8859-1");
		} catch (IOException ioe) {
		    entree.close();
		    throw new BadParamException(new StringBuffer("Problème à l'ouverture de ").append(outFile.getName()).toString(), ioe);
		}
		pipeline.add(sortie);
		return pipeline;
	}
}
