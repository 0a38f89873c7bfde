package cento.math.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved progress: the stars of each completed level, level 1 first.
 */
public class LivelliCompletati {

	private final List<Integer> numeroStelle = new ArrayList<Integer>();

	public List<Integer> getNumeroStelle() {
		return numeroStelle;
	}
}
