package jdg.distortion;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.DynamicGraphAlgo;
import jdg.graph.GraphSequence;
import jdg.graph.Node;

/**
 * The age of a vertex: 1 when it is new or its neighbors changed, multiplied by beta at each step
 * where it stays unchanged
 *
 */
public class VertexAge extends GraphDistortion {
	public double[][] age;

	public VertexAge(GraphSequence sequence, double beta) {
		super(sequence);
		age = new double[sequence.nFiles][];
		for (int t = 0; t < sequence.nFiles; t++) {
			AdjacencyListGraph g = sequence.getGraph(t);
			AdjacencyListGraph previous = sequence.getPreviousGraph(t);
			age[t] = new double[g.sizeVertices()];
			for (Node u : g.vertices) {
				// t == 0 is tested first, so previous is never used for the first graph. A vertex
				// that reaches the else branch exists in the previous graph, so age[t - 1] has its
				// entry. With beta = 0.5, two unchanged steps after a reset give 0.25.
				if (t == 0 || previous.getNode(u.index) == null
						|| !DynamicGraphAlgo.getNewNeighbors(previous, g, u).isEmpty()
						|| !DynamicGraphAlgo.getRemovedNeighbors(previous, g, u).isEmpty())
					age[t][u.index] = 1.0;
				else
					age[t][u.index] = beta * age[t - 1][u.index];
			}
		}
	}

	@Override
	public double[] get(int t) {
		return age[t];
	}
}
