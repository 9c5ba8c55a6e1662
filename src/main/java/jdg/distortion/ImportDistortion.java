/*
 * Returns graph t's row of the sequence's importedDistortion array, or null when the sequence has
 * none.
 */
package jdg.distortion;

import jdg.graph.GraphSequence;

/**
 * The distortion values imported with the sequence
 */
public class ImportDistortion extends GraphDistortion {

	public ImportDistortion(GraphSequence sequence) {
		super(sequence);
	}

	@Override
	public double[] get(int t) {
		if (sequence.importedDistortion == null)
			return null;
		return sequence.importedDistortion[t];
	}
}
