package rfdd.beans;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * une ligne avec toutes les mesures, de toutes les mêmes références (même
 * tailles, en tous les cas), de tous les codes bi-char
 */
public class ListeMesures2 extends ListeMesures {

	/**
	 * Starts empty even when built from another line, because measures are never copied from the
	 * source.
	 */
	private final List mesures = new LinkedList();

	public ListeMesures2(ListeMesures lm) {
		super(lm);
	}

	
	public void add(Mesure m) {
		mesures.add(m);
	}

	/**
	 * Walks the live list in insertion order.
	 */
	public Iterator iterator() {
		return mesures.iterator();
	}
}
