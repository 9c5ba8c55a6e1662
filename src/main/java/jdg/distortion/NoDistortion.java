/*
 * Returns a fresh zero array sized to graph t's vertex count.
 */
package jdg.distortion;

import jdg.graph.GraphSequence;

/**
 * Zero for every vertex
 */
public class NoDistortion extends GraphDistortion {

	public NoDistortion(GraphSequence sequence) {
		super(sequence);
	}

	@Override
	public double[] get(int t) {
		return new double[sequence.getGraph(t).sizeVertices()];
	}
}
