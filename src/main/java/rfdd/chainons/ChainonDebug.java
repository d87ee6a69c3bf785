/*
 * Checks that events arrive in a valid order, logs each one on the given writer and then forwards
 * it to the superclass method. The last event seen is kept in previousCall, and any call that
 * cannot follow it throws IllegalStateException. Each message is indented by repeating tab once
 * per nesting level. Start messages are written before the superclass call and stop messages after
 * it. For example, startFichier, startGrandGroupe, startPetitGroupe, stopPetitGroupe,
 * stopGrandGroupe, stopFichier moves previousCall through FI, GGI, PGI, PGO, GGO and FO.
 */
package rfdd.chainons;

import java.io.PrintWriter;

import rfdd.beans.GrandGroupe;
import rfdd.beans.ListeMesures;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;

/**
 * ce chaînon imprime un message sur le flux fourni chaque fois qu'un évènement (bean) est émis.
 */
public class ChainonDebug extends ChainonSimple {
	/**
	 * These codes hold the last event in previousCall; they only need to be distinct and nonzero,
	 * because 0 means no event yet.
	 */
	private static final int FI = 1;

	private static final int FO = 2;

	private static final int GGI = 3;

	private static final int GGO = 4;

	private static final int PGI = 5;

	private static final int PGO = 6;

	private static final int LI = 7;

	private static final int LO = 8;

	private static final int M = 9;

	/**
	 * Dernière action appelée.
	 */
	private int previousCall = 0;

	/**
	 * Chaîne de caractères placée en début de message.
	 */
	private final String tab;

	/**
	 * Destination sur laquelle écrire les messages.
	 */
	private final PrintWriter err;

	/**
	 * construit un nouveau chaînon.
	 */
	public ChainonDebug(final PrintWriter err, final String tab) {
		this.err = err;
		// The message is written as soon as the object is built, so err must not be null here.
		this.err.println("using ChainonDebug"); //$NON-NLS-1$
		this.tab = tab;
	}

	@Override
	public void startFichier(final String nomFichier) {
		// previousCall never goes back to 0, so a second startFichier on the same instance throws,
		// even after stopFichier.
		if (previousCall != 0) throw new IllegalStateException();
		else previousCall = FI;
		err.println(new StringBuffer(tab).append(" start {Fichier: ").append(nomFichier).append("}").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		super.startFichier(nomFichier);
	}

	@Override
	public void stopFichier() {
		// A file with no grand group is allowed, because FI is accepted here as well as GGO.
		if (previousCall != GGO && previousCall != FI) throw new IllegalStateException();
		else previousCall = FO;
		super.stopFichier();
		err.println(new StringBuffer(tab).append(" stop {Fichier}").toString()); //$NON-NLS-1$
	}

	@Override
	public void startGrandGroupe(final GrandGroupe gg) {
		// Grand groups may follow one another after GGO, but they cannot nest.
		if (previousCall != FI && previousCall != GGO) throw new IllegalStateException();
		else previousCall = GGI;
		err.println(new StringBuffer(tab).append(tab).append(" start ").append(gg).toString()); //$NON-NLS-1$
		super.startGrandGroupe(gg);
	}

	@Override
	public void stopGrandGroupe() {
		if (previousCall != GGI && previousCall != PGO) throw new IllegalStateException();
		else previousCall = GGO;
		super.stopGrandGroupe();
		err.println(new StringBuffer(tab).append(tab).append(" stop  {GrandGroupe}").toString()); //$NON-NLS-1$
	}

	@Override
	public void startPetitGroupe(final PetitGroupe pg) {
		// Calling mesure straight after this method throws, because a measure needs LI or M.
		if (previousCall != GGI && previousCall != PGO) throw new IllegalStateException();
		else previousCall = PGI;
		err.println(new StringBuffer(tab).append(tab).append(tab).append(" start ").append(pg).toString()); //$NON-NLS-1$
		super.startPetitGroupe(pg);
	}

	@Override
	public void stopPetitGroupe() {
		if (previousCall != LO && previousCall != PGI) throw new IllegalStateException();
		else previousCall = PGO;
		super.stopPetitGroupe();
		err.println(new StringBuffer(tab).append(tab).append(tab).append(" stop  {PetitGroupe}").toString()); //$NON-NLS-1$
	}

	@Override
	public void startLigne(final ListeMesures l) {
		if (previousCall != LO && previousCall != PGI) throw new IllegalStateException();
		else previousCall = LI;
		err.println(new StringBuffer(tab).append(tab).append(tab).append(tab).append(" start ").append(l).toString()); //$NON-NLS-1$
		super.startLigne(l);
	}

	@Override
	public void stopLigne() {
		// A line with no measures is accepted, because LI is allowed here.
		if (previousCall != LI && previousCall != M) throw new IllegalStateException();
		else previousCall = LO;
		super.stopLigne();
		err.println(new StringBuffer(tab).append(tab).append(tab).append(tab).append(" stop  {ListeMesures}").toString()); //$NON-NLS-1$
	}

	@Override
	public void mesure(final Mesure m) {
		if (previousCall != LI && previousCall != M) throw new IllegalStateException();
		else previousCall = M;
		// Measures are logged with five tabs, one level deeper than their line.
		err.println(new StringBuffer(tab).append(tab).append(tab).append(tab).append(tab).append(" start ").append(m).toString()); //$NON-NLS-1$
		super.mesure(m);
	}

	@Override
	public String toString() {
		return new StringBuffer("{Debug: prefix=").append(this.tab).append("}").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
