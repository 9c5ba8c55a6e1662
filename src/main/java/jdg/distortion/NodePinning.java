package jdg.distortion;

import java.util.LinkedList;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.DynamicGraphAlgo;
import jdg.graph.GraphSequence;
import jdg.graph.Node;

/**
 * Node pinning: a vertex is pinned with a weight that decreases with its change (gamma) and with
 * its distance to the changed vertices
 *
 */
public class NodePinning extends GraphDistortion {
	public double[][] gamma; // the share of changed neighbors
	public int[][] distance; // hops to the nearest changed vertex, -1 if none can be reached
	public double[][] wPin; // the initial pinning weights
	public double[][] wFin; // the final pinning weights

	public NodePinning(GraphSequence sequence, int k, double wInitial) {
		super(sequence);
		int nFiles = sequence.nFiles;
		gamma = new double[nFiles][];
		distance = new int[nFiles][];
		wPin = new double[nFiles][];
		wFin = new double[nFiles][];
		// Graph 0 has no previous graph, so its rows stay null and get(0) returns null.
		for (int t = 1; t < nFiles; t++) {
			AdjacencyListGraph g = sequence.getGraph(t);
			AdjacencyListGraph previous = sequence.getGraph(t - 1);
			int n = g.sizeVertices();
			gamma[t] = new double[n];
			distance[t] = new int[n];
			wPin[t] = new double[n];
			wFin[t] = new double[n];
			LinkedList<Node> queue = new LinkedList<Node>();
			for (Node u : g.vertices) {
				distance[t][u.index] = -1;
				// A vertex absent from the previous graph counts as fully changed.
				if (previous.getNode(u.index) == null) {
					gamma[t][u.index] = 1.0;
				} else {
					int changed = DynamicGraphAlgo.getNewNeighbors(previous, g, u).size();
					int removed = DynamicGraphAlgo.getRemovedNeighbors(previous, g, u).size();
					changed += removed;
					// The union of both neighborhoods: the neighbors in g and the removed ones.
					int union = u.degree() + removed;
					// E.g. 3 neighbors in g, one of them new, plus 1 removed: gamma = 2/4 = 0.5.
					// An isolated vertex with no removed neighbor gets 0.
					gamma[t][u.index] = union == 0 ? 0.0 : (double) changed / union;
				}
				if (gamma[t][u.index] > 0) {
					distance[t][u.index] = 0;
					queue.add(u);
				}
			}
			// Breadth-first search from all the changed vertices at once.
			while (!queue.isEmpty()) {
				Node u = queue.poll();
				for (Node v : u.neighbors)
					if (distance[t][v.index] == -1) {
						distance[t][v.index] = distance[t][u.index] + 1;
						queue.add(v);
					}
			}
			for (int u = 0; u < n; u++) {
				// wInitial 0.9 and gamma 0.5 give wPin = 0.45; a fully changed vertex gets 0.
				wPin[t][u] = wInitial * (1 - gamma[t][u]);
				// Vertices within k hops are pinned less. With k = 2, distances 0, 1 and 2 keep 0,
				// 1/3 and 2/3 of wPin; farther or unreachable vertices keep all of it.
				if (distance[t][u] >= 0 && distance[t][u] <= k)
					wFin[t][u] = wPin[t][u] * distance[t][u] / (k + 1);
				else
					wFin[t][u] = wPin[t][u];
			}
		}
	}

	/**
	 * @return 1 - wFin: how free each vertex is to move (null for the first graph)
	 */
	@Override
	public double[] get(int t) {
		if (wFin[t] == null)
			return null;
		double[] result = new double[wFin[t].length];
		for (int u = 0; u < result.length; u++)
			result[u] = 1 - wFin[t][u];
		return result;
	}
}
