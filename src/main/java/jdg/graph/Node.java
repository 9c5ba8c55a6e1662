package jdg.graph;

import Jcg.geometry.Point_3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertex of a graph, with its position, its color and its adjacency list
 *
 */
public class Node {
	public int index;
	public Point_3 p;
	// A null color lets DrawGraph color the vertex by its distortion.
	public Color color;
	public String label;
	public int cluster;
	public List<Node> neighbors = new ArrayList<Node>();

	public Node(int index, Point_3 p, Color color) {
		this.index = index;
		this.p = p;
		this.color = color;
	}

	public Node(int index, Point_3 p, Color color, String label) {
		this(index, p, color);
		this.label = label;
	}

	public Point_3 getPoint() {
		return p;
	}

	public void addNeighbor(Node v) {
		// Duplicates and self-loops are not rejected here.
		neighbors.add(v);
	}

	/**
	 * Return true if v is in the adjacency list of this node (the same object)
	 */
	public boolean adjacent(Node v) {
		// Node does not override equals, so a vertex of another graph with the same index is not
		// found.
		return neighbors.contains(v);
	}

	public int degree() {
		// Counts list entries, so a neighbor listed twice counts twice.
		return neighbors.size();
	}
}
