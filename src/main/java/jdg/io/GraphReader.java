package jdg.io;

import jdg.graph.AdjacencyListGraph;

/**
 * A reader of graphs in a given file format
 */
public abstract class GraphReader
{
	/**
	 * Build a new graph from the named file.
	 */
	public abstract AdjacencyListGraph read(String filename);

	// Read the geometric coordinates of the vertices of g from a file.
	public abstract void readGeometry(AdjacencyListGraph g, String filename);
}
