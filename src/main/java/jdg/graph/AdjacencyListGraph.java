package jdg.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph stored as the adjacency lists of its vertices
 *
 */
public class AdjacencyListGraph {
	// Vertices are stored in index order: vertex i is vertices.get(i).
	public List<Node> vertices;

	public AdjacencyListGraph() {
		vertices = new ArrayList<Node>();
	}

	public AdjacencyListGraph(int n) {
		// n only sizes the list; the graph starts with no vertex.
		vertices = new ArrayList<Node>(n);
	}

	public void addNode(Node v) {
		// Appends at the end, so the node's index must equal its position for getNode to find it.
		vertices.add(v);
	}

	/**
	 * Add the undirected edge (u, v), stored in both adjacency lists
	 */
	public void addEdge(Node u, Node v) {
		u.addNeighbor(v);
		v.addNeighbor(u);
	}

	/**
	 * Return the vertex of index i, or null if there is none
	 */
	public Node getNode(int i) {
		// Out-of-range indices, including negative ones, give null rather than an exception.
		if (i < 0 || i >= vertices.size())
			return null;
		return vertices.get(i);
	}

	/**
	 * Answered from the adjacency list of u, so u and v may belong to another graph of the
	 * sequence; a missing vertex u has no neighbor.
	 */
	public boolean adjacent(Node u, Node v) {
		return u != null && u.adjacent(v);
	}

	public int sizeVertices() {
		return vertices.size();
	}

	/**
	 * Number of undirected edges (each is stored twice)
	 */
	public int sizeEdges() {
		int result = 0;
		for (Node u : vertices)
			result += u.degree();
		// E.g. a triangle: degrees sum to 6, giving 3 edges.
		return result / 2;
	}

	public String info() {
		return "graph: " + sizeVertices() + " vertices, " + sizeEdges() + " edges";
	}
}
