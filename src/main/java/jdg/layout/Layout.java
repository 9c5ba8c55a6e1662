package jdg.layout;

import jdg.Config;
import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

/**
 * A force-directed layout of a graph: it moves the vertices of the graph in place
 *
 */
public abstract class Layout {
	public static int maxIterations = 300;
	// Repulsion only between vertices in the same or neighbouring cells of a gridSize x gridSize grid.
	public static boolean useGridComputations = Config.useGridComputations;
	public static int gridSize = 10;
	public static double coolingConstant = 0.98;
	public static double gravity = 0.05;
	// The age factor of a vertex is exp(-ageCoeff*(1-age)).
	public static double ageCoeff = 3.0;
	public static boolean useAge = true;

	public AdjacencyListGraph g; // the graph to draw
	public double w, h; // the size of the drawing area, centered on the origin
	public double area;
	public double k; // the natural spring length
	public double temperature; // the maximal displacement of a vertex in one iteration

	public abstract void oneIteration(double[] distortion);

	public abstract double computeEnergy();

	public abstract void increaseTemperature(double w);

	/**
	 * The sum of the distances between each vertex and the vertex of the same index in previous
	 */
	public double computeTotalDisplacement(AdjacencyListGraph previous) {
		// With no earlier graph there is nothing to compare against, so the displacement is zero.
		if (previous == null)
			return 0.0;
		double result = 0.0;
		for (Node u : g.vertices) {
			Node v = previous.getNode(u.index);
			// A vertex with no counterpart of the same index in previous, such as a new vertex,
			// adds nothing to the sum.
			if (v != null)
				result += u.p.distanceFrom(v.p);
		}
		return result;
	}

	/**
	 * Rotate the layout about the origin
	 */
	public void rotate2D(double angle) {
		double cos = Math.cos(angle), sin = Math.sin(angle);
		for (Node u : g.vertices) {
			// The old x is kept because u.p.x is overwritten before the new y is computed from it.
			double x = u.p.x;
			u.p.x = x * cos - u.p.y * sin;
			u.p.y = x * sin + u.p.y * cos;
		}
	}

	/**
	 * Place each vertex of graph at the position of the vertex of the same index in previous
	 * (rule "previous location"); the others keep their position
	 */
	public void mergeLayouts(AdjacencyListGraph graph, AdjacencyListGraph previous, String rule) {
		// This is the only supported rule; any other rule stops with an Error rather than a
		// checked exception.
		if (!rule.equals("previous location"))
			throw new Error("Error: merging rule not supported: " + rule);
		for (Node u : graph.vertices) {
			Node v = previous.getNode(u.index);
			// A vertex missing from previous keeps its own position, so new vertices stay where
			// they were.
			if (v != null) {
				u.p.x = v.p.x;
				u.p.y = v.p.y;
				u.p.z = v.p.z;
			}
		}
	}
}
