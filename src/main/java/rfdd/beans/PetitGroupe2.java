package rfdd.beans;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * un petit groupe et toutes les information s'y rattachant: toutes les
 * mesures, de toutes les références.
 */
public class PetitGroupe2 extends PetitGroupe {
	/**
	 * Starts empty whatever the source group held. Lines keep their insertion order.
	 */
	private final List lignes = new LinkedList();

	public PetitGroupe2(PetitGroupe pg) {
		super(pg);
	}

	public void add(ListeMesures2 ligne) {
		lignes.add(ligne);
	}

	public Iterator iterator() {
		return lignes.iterator();
	}
}
