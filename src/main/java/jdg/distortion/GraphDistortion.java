package jdg.distortion;

import jdg.graph.GraphSequence;

/**
 * A measure of how much each vertex changed between a graph of the sequence and the previous one
 *
 */
public abstract class GraphDistortion {
	protected GraphSequence sequence;

	public GraphDistortion(GraphSequence sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return one value per vertex of graph t (by index), or null if there is none for t
	 */
	public abstract double[] get(int t);

	/**
	 * The largest value for graph t, never below 0.0; it is 0.0 when get returns null or an empty
	 * array.
	 */
	public double getMaxDistortion(int t) {
		double[] values = get(t);
		double result = 0.0;
		if (values != null)
			for (double v : values)
				result = Math.max(result, v);
		return result;
	}
}
