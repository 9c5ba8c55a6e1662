package jdg.layout;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

/**
 * The force-directed layout of Fruchterman and Reingold (1991)
 *
 */
public class FR91Layout extends Layout {
	public static double minTemperature = 1.0;
	private static boolean useCooling = true;

	private int iterations = 0; // iterations done on this layout

	/**
	 * Place every vertex at random in the w x h box centered on the origin
	 */
	public FR91Layout(AdjacencyListGraph g, double w, double h) {
		this.g = g;
		this.w = w;
		this.h = h;
		this.area = w * h;
		// k = sqrt(area / n): a 200 x 200 box with 100 vertices gives k = 20.
		this.k = Math.sqrt(area / g.sizeVertices());
		// The start temperature is w/10, e.g. 20 for a width of 200; no single move is longer.
		this.temperature = w / 10.0;
		for (Node u : g.vertices) {
			u.p.x = (Math.random() - 0.5) * w;
			u.p.y = (Math.random() - 0.5) * h;
			u.p.z = 0.0;
		}
	}

	public static void setCooling(boolean cooling) {
		useCooling = cooling;
	}

	/**
	 * One step: repulsion k^2/d between vertices, attraction d^2/k along edges and a pull toward the
	 * origin; each move is bounded by the temperature and, with age, damped for the vertices of low
	 * distortion; the vertices stay in the frame
	 */
	@Override
	public void oneIteration(double[] distortion) {
		if (iterations >= maxIterations) { // all steps made: the layout counts as cooled
			temperature = minTemperature;
			return;
		}
		int n = g.sizeVertices();
		// All forces are summed before any vertex moves, so the order of the vertices does not
		// change the result.
		double[] dx = new double[n], dy = new double[n];
		for (int i = 0; i < n; i++) {
			Node u = g.vertices.get(i);
			for (int j = i + 1; j < n; j++) {
				Node v = g.vertices.get(j);
				if (useGridComputations && !neighbourCells(u, v))
					continue;
				double ux = u.p.x - v.p.x, uy = u.p.y - v.p.y;
				double d = Math.sqrt(ux * ux + uy * uy);
				// Coincident vertices have no direction between them, so they exert no force on
				// each other.
				if (d == 0)
					continue;
				// f = k^2/d^2 times the vector of length d gives a force of k^2/d.
				double f = k * k / d / d;
				dx[i] += ux * f;
				dy[i] += uy * f;
				dx[j] -= ux * f;
				dy[j] -= uy * f;
			}
			for (Node v : u.neighbors) {
				// Each edge is handled once, from its lower-index end.
				if (v.index <= u.index)
					continue;
				double ux = u.p.x - v.p.x, uy = u.p.y - v.p.y;
				double f = Math.sqrt(ux * ux + uy * uy) / k; // d^2/k along the unit vector
				dx[i] -= ux * f;
				dy[i] -= uy * f;
				dx[v.index] += ux * f;
				dy[v.index] += uy * f;
			}
			dx[i] -= gravity * u.p.x;
			dy[i] -= gravity * u.p.y;
		}
		// max stays 0 when distortion is null, empty or never positive.
		double max = 0;
		if (distortion != null)
			for (double value : distortion)
				max = Math.max(max, value);
		for (int i = 0; i < n; i++) {
			Node u = g.vertices.get(i);
			double d = Math.sqrt(dx[i] * dx[i] + dy[i] * dy[i]);
			if (d == 0)
				continue;
			// The move is capped at the temperature: a force of length 50 at temperature 20 moves
			// the vertex 20.
			double move = Math.min(d, temperature) / d;
			if (useAge && distortion != null) {
				// age = distortion/max. The most distorted vertices move fully, those with zero
				// distortion by the factor exp(-ageCoeff). When max is 0, every vertex moves
				// fully.
				double age = max == 0 ? 1.0 : distortion[u.index] / max;
				move *= Math.exp(-ageCoeff * (1 - age));
			}
			// As in the original algorithm, the vertices stay in the w x h frame.
			u.p.x = Math.max(-w / 2, Math.min(w / 2, u.p.x + dx[i] * move));
			u.p.y = Math.max(-h / 2, Math.min(h / 2, u.p.y + dy[i] * move));
		}
		// Cooling never takes the temperature below minTemperature.
		if (useCooling)
			temperature = Math.max(minTemperature, temperature * coolingConstant);
		iterations++;
	}

	// Return true if u and v lie in the same or neighbouring cells of the grid over the box.
	private boolean neighbourCells(Node u, Node v) {
		// With the grid, a pair whose cells are more than one apart is skipped, so distant
		// vertices do not repel.
		return Math.abs(cell(u.p.x, w) - cell(v.p.x, w)) <= 1
				&& Math.abs(cell(u.p.y, h) - cell(v.p.y, h)) <= 1;
	}

	private int cell(double x, double size) {
		// With size 200 and gridSize 10, x = -100 gives cell 0 and x = 0 gives cell 5; x = 100
		// gives 10, which is clamped to 9.
		int c = (int) Math.floor((x + size / 2) / size * gridSize);
		return Math.max(0, Math.min(gridSize - 1, c));
	}

	/**
	 * The energy of the forces: sum over edges of d^3/(3k) minus sum over pairs of k^2 ln(d)
	 */
	@Override
	public double computeEnergy() {
		double energy = 0;
		int n = g.sizeVertices();
		for (int i = 0; i < n; i++) {
			Node u = g.vertices.get(i);
			for (int j = i + 1; j < n; j++) {
				double d = u.p.distanceFrom(g.vertices.get(j).p);
				if (d > 0)
					energy -= k * k * Math.log(d);
			}
			for (Node v : u.neighbors)
				if (v.index > u.index)
					energy += Math.pow(u.p.distanceFrom(v.p), 3) / (3 * k);
		}
		return energy;
	}

	@Override
	public void increaseTemperature(double w) {
		// w/10, as in the constructor, for the width passed in.
		temperature = w / 10.0;
		iterations = 0; // reheating starts a new run
	}

	public String toString() {
		return "Fruchterman Reingold (1991)";
	}
}
