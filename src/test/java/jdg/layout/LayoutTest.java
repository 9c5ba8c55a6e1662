/*
 * Checks FR91Layout and the shared Layout methods on a 12-cycle with chords 0-6 and 3-9 in a 200
 * by 200 frame. The tests cover cooling and the iteration limit, the age factor, grid-limited
 * repulsion, displacement, rotation and merging.
 */
package jdg.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jdg.Graphs;
import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

public class LayoutTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void restoreSettings() {
		// Layout settings are static and shared by all layouts, so they are put back after each
		// test, even a failed one; a changed limit or switch never leaks into the next test.
		FR91Layout.setCooling(true);
		Layout.maxIterations = 300;
		Layout.useAge = true;
		Layout.useGridComputations = false;
	}

	private AdjacencyListGraph graph() throws Exception {
		return Graphs.read(tmp.getRoot(), "g.mtx", Graphs.cycle(12, 0, 6, 3, 9));
	}

	private static double[] positions(AdjacencyListGraph g) {
		// Two slots per vertex, x then y, placed by index, so indices must run from 0 to n-1.
		double[] p = new double[2 * g.sizeVertices()];
		for (Node u : g.vertices) {
			p[2 * u.index] = u.p.x;
			p[2 * u.index + 1] = u.p.y;
		}
		return p;
	}

	@Test
	public void runSpreadsTheGraphInsideTheFrameAndCools() throws Exception {
		AdjacencyListGraph g = graph();
		FR91Layout layout = new FR91Layout(g, 200, 200);
		// k is the square root of area over vertex count: 40000 / 12 gives about 57.7.
		assertEquals(20, layout.temperature, 0);
		assertEquals(Math.sqrt(40000 / 12.0), layout.k, 1e-9);
		double start = layout.computeEnergy();
		// 300 iterations, the default limit, cool the temperature all the way down to
		// minTemperature.
		for (int i = 0; i < 300; i++)
			layout.oneIteration(null);
		assertTrue(layout.computeEnergy() < start);
		assertEquals(FR91Layout.minTemperature, layout.temperature, 0);
		double minDistance = Double.MAX_VALUE;
		for (Node u : g.vertices) {
			// The frame is centred on the origin, so every coordinate stays within half of 200.
			assertTrue(Math.abs(u.p.x) <= 100 && Math.abs(u.p.y) <= 100);
			for (Node v : g.vertices)
				if (u != v)
					minDistance = Math.min(minDistance, u.p.distanceFrom(v.p));
		}
		assertTrue("vertices left on top of each other", minDistance > 5);
	}

	@Test
	public void iterationsStopAtTheMaximumAndCoolingCanBeOff() throws Exception {
		AdjacencyListGraph g = graph();
		FR91Layout.setCooling(false);
		// With cooling off, the temperature stays at 20 through the 3 allowed iterations.
		Layout.maxIterations = 3;
		FR91Layout layout = new FR91Layout(g, 200, 200);
		for (int i = 0; i < 3; i++)
			layout.oneIteration(null);
		assertEquals(20, layout.temperature, 0);
		double[] before = positions(g);
		// The fourth call is past the limit: no vertex moves, and the temperature drops to
		// minTemperature.
		layout.oneIteration(null);
		// computeTotalDisplacement(null) returns 0 without looking at positions; the array
		// comparison is what shows that nothing moved.
		assertEquals(0, layout.computeTotalDisplacement(null), 0);
		assertTrue(java.util.Arrays.equals(before, positions(g)));
		assertEquals(FR91Layout.minTemperature, layout.temperature, 0); // done, so "process all" goes on
		// Raising the temperature lets the next call move vertices again, even though the limit
		// was reached.
		layout.increaseTemperature(200);
		assertEquals(20, layout.temperature, 0);
		layout.oneIteration(null);
		assertFalse(java.util.Arrays.equals(before, positions(g)));
	}

	@Test
	public void withAgeVerticesOfLowDistortionMoveLess() throws Exception {
		AdjacencyListGraph g = graph(), copy = graph();
		FR91Layout aged = new FR91Layout(g, 200, 200);
		FR91Layout plain = new FR91Layout(copy, 200, 200);
		for (Node u : g.vertices) { // away from the frame, so that no move is cut
			u.p.x /= 2;
			u.p.y /= 2;
		}
		// Both layouts start from the same positions, since copy takes each vertex position of g
		// by index.
		plain.mergeLayouts(copy, g, "previous location");
		double[] start = positions(g);
		// Vertices 0 to 5 get the largest value, 0.5, and move as far as without age. Vertices 6
		// to 11 get 0 and move exp(-ageCoeff) as far, about 0.05 with ageCoeff 3.
		double[] distortion = new double[12];
		for (int i = 0; i < 6; i++)
			distortion[i] = 0.5;
		aged.oneIteration(distortion);
		// Age is switched off only for the second layout; restoreSettings turns it back on.
		Layout.useAge = false;
		plain.oneIteration(distortion);
		double[] moved = positions(g), free = positions(copy);
		for (int u = 0; u < 12; u++) {
			double movedAged = Math.hypot(moved[2 * u] - start[2 * u], moved[2 * u + 1] - start[2 * u + 1]);
			double movedFree = Math.hypot(free[2 * u] - start[2 * u], free[2 * u + 1] - start[2 * u + 1]);
			double factor = u < 6 ? 1.0 : Math.exp(-Layout.ageCoeff);
			assertEquals(movedFree * factor, movedAged, 1e-9);
		}
	}

	@Test
	public void gridComputationsIgnoreFarVertices() throws Exception {
		// Two vertices and no edges, so only repulsion and gravity can move them.
		AdjacencyListGraph g = Graphs.read(tmp.getRoot(), "two.mtx", "2 2 0\n");
		Layout.useGridComputations = true;
		FR91Layout layout = new FR91Layout(g, 200, 200);
		double gravity = Layout.gravity;
		// Gravity is set to 0 so that any move comes from repulsion; the old value is restored in
		// finally.
		Layout.gravity = 0;
		try {
			g.getNode(0).p.x = -90;
			g.getNode(0).p.y = 0;
			g.getNode(1).p.x = 90;
			g.getNode(1).p.y = 0;
			// At 180 apart the vertices are not in the same or neighbouring grid cells, so vertex
			// 0 does not move.
			layout.oneIteration(null);
			assertEquals(-90, g.getNode(0).p.x, 0);
			// At 15 apart they are, and vertex 0 is pushed left past -90.
			g.getNode(1).p.x = -75;
			layout.oneIteration(null);
			assertTrue(g.getNode(0).p.x < -90);
		} finally {
			Layout.gravity = gravity;
		}
	}

	@Test
	public void displacementRotationAndMerge() throws Exception {
		AdjacencyListGraph g = graph();
		// A 10-cycle, so vertices 10 and 11 of g have no counterpart in previous.
		AdjacencyListGraph previous = Graphs.read(tmp.getRoot(), "p.mtx", Graphs.cycle(10));
		FR91Layout layout = new FR91Layout(g, 200, 200);
		// This layout is built only for its effect on previous; the object itself is not kept.
		new FR91Layout(previous, 200, 200);
		String last = g.getNode(11).p.toString();
		// Vertices 0 to 9 take the positions from previous, while 10 and 11 keep theirs.
		// computeTotalDisplacement skips 10 and 11, so the sum is 0.
		layout.mergeLayouts(g, previous, "previous location");
		assertEquals(0, layout.computeTotalDisplacement(previous), 1e-12);
		assertEquals(last, g.getNode(11).p.toString());
		Node u = g.getNode(1);
		double x = u.p.x, y = u.p.y;
		u.p.x += 3;
		u.p.y += 4;
		// A move of (3, 4) adds a distance of 5.
		assertEquals(5, layout.computeTotalDisplacement(previous), 1e-9);
		// A quarter turn maps (x + 3, y + 4) to (-(y + 4), x + 3).
		layout.rotate2D(Math.PI / 2);
		assertEquals(-(y + 4), u.p.x, 1e-9);
		assertEquals(x + 3, u.p.y, 1e-9);
		try {
			// Only "previous location" is accepted; any other rule throws an Error.
			layout.mergeLayouts(g, previous, "barycenter");
			fail("an unknown merging rule is accepted");
		} catch (Error e) {
		}
	}
}
