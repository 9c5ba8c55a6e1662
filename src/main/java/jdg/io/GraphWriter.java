package jdg.io;

import java.util.ArrayList;
import java.util.List;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

/**
 * A writer of graphs in a given file format
 */
public abstract class GraphWriter
{
	public abstract void write(AdjacencyListGraph g, String filename);

	// Each undirected edge once, as the pair of its end vertices (lower index first).
	protected List<Node[]> edges(AdjacencyListGraph g)
	{
		List<Node[]> result = new ArrayList<Node[]>();
		// Comparing indices keeps one of the two stored copies of each edge, and skips any
		// self-loop.
		for(Node u : g.vertices)
			for(Node v : u.neighbors)
				if(v.index > u.index)
					result.add(new Node[] { u, v });
		return result;
	}
}
