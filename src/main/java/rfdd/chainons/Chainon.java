package rfdd.chainons;

import rfdd.beans.GrandGroupe;
import rfdd.beans.ListeMesures;
import rfdd.beans.Mesure;
import rfdd.beans.PetitGroupe;

/**
 * un chaînon traite un des événements (beans) et peut faire remonter au chaînon suivant des événements modifiés. Cette interface est utilisée
 * pour manipuler les chaines de traitement. Toutes les méthodes doivent obligatoirement appeler la méthode correspondante du chaînon suivant
 * (lorsqu'elle existe).
 */
public interface Chainon {
	/** démarre un fichier. */
	public void startFichier(final String nomFichier);

	/** démarre un grand groupe. */
	public void startGrandGroupe(GrandGroupe gg);

	/** démarre un petit groupe. */
	public void startPetitGroupe(PetitGroupe pg);

	/** démarre une ligne. */
	public void startLigne(ListeMesures l);

	/** traite une mesure. */
	public void mesure(Mesure m);

	/** termine une ligne. */
	public void stopLigne();

	/** termine un petit groupe. */
	public void stopPetitGroupe();

	/** termine un grand groupe. */
	public void stopGrandGroupe();

	/** termine un fichier. */
	public void stopFichier();

	/** Le chaînon suivant. */
	public void linkTo(Chainon suivant);
}
