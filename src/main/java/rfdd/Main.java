/*
 * Runs a fixed chain from the command line: read, realign, recompute reference size, calibrate,
 * recompute profile, pair, then write. The first argument names the input file and the second
 * names the output file, and a missing argument or "-" selects standard input or output instead,
 * so "- out.txt" reads standard input and writes out.txt. Progress messages go to standard error,
 * so they never mix with data written to standard output.
 */
package rfdd;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import rfdd.chainons.ChainonAppariement;
import rfdd.chainons.ChainonCalibration;
import rfdd.chainons.ChainonDebug;
import rfdd.chainons.ChainonRealigneur;
import rfdd.chainons.ChainonRecalculeProfil;
import rfdd.chainons.ChainonRecalculeTailleRef;
import rfdd.chainons.LecteurFichier;
import rfdd.chainons.Pipeline;
import rfdd.chainons.SortieFichier;

public class Main {

	public static void main(String[] args) throws IOException {
		// Auto-flush makes each message appear at once, even while the pipeline later holds the
		// thread.
		PrintWriter stderr = new PrintWriter(System.err, /* autoFlush */true);

		LecteurFichier entree;
		if (args.length>=1 && !"-".equals(args[0])) {
			File infile = new File(args[0]);
			stderr.println(new StringBuffer("Fichier d'entrée: ").append(
					infile.getCanonicalPath()).toString());
			
			entree = new LecteurFichier(infile);
		}
		else {
			stderr.println("Lecture sur l'entrée standard");

			entree = new LecteurFichier();
		}

		SortieFichier sortie;
		if (args.length>=2 && !"-".equals(args[1])) {
			File outfile = new File(args[1]);
			stderr.println(new StringBuffer("Fichier de sortie: ").append(
					outfile.getCanonicalPath()).toString());

			sortie = new SortieFichier(outfile, /* encoding */"ISO-8859-1");
		}
		else {
			stderr.println("Ecriture sur la sortie standard");

			sortie = new SortieFichier();
		}

		Pipeline pipe = new Pipeline();
		pipe.add(entree);
		pipe.add(new ChainonRealigneur(0.25f));
		pipe.add(new ChainonRecalculeTailleRef());
		pipe.add(new ChainonCalibration(0.006f));
		pipe.add(new ChainonRecalculeProfil(0.3f));
		pipe.add(new ChainonDebug(stderr, "<"));
		pipe.add(new ChainonAppariement(0.002f));
		pipe.add(new ChainonDebug(stderr, ">"));
		pipe.add(sortie);
		stderr.println(
				new StringBuffer("Le pipeline est prêt: ").append(pipe)
						.toString());
		pipe.run();
	}
}
