/*
 * Checks how DynamicGraphAlgo compares a vertex's neighbourhood in two graphs, and how
 * RegionExtraction grows a region by breadth-first search and scores it with computeEnergy1.
 */
package jdg.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jdg.Graphs;
import jdg.evaluation.RegionExtraction;

public class RegionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String indices(List<Node> nodes) {
		String s = "";
		for (Node u : nodes)
			s += u.index + " ";
		return s.trim();
	}

	@Test
	public void newAndRemovedNeighborsAcrossGraphs() throws Exception {
		// Vertex 0 has neighbours {1, 5, 3} in g1 and {1, 5, 2} in g2, giving new 2, removed 3,
		// and unchanged 1 and 5.
		AdjacencyListGraph g1 = Graphs.read(tmp.getRoot(), "1.mtx", Graphs.cycle(6, 0, 3));
		AdjacencyListGraph g2 = Graphs.read(tmp.getRoot(), "2.mtx", Graphs.cycle(6, 0, 2));
		assertEquals("2", indices(DynamicGraphAlgo.getNewNeighbors(g1, g2, g2.getNode(0))));
		assertEquals("3", indices(DynamicGraphAlgo.getRemovedNeighbors(g1, g2, g2.getNode(0))));
		assertEquals("1 5", indices(DynamicGraphAlgo.getUnchangedNeighbors(g1, g2, g2.getNode(0))));
		assertEquals(true, DynamicGraphAlgo.isNewEdge(g1, g2, g2.getNode(2), g2.getNode(0)));
		// isRemovedEdge is given the vertices of g1, where the edge still exists.
		assertEquals(true, DynamicGraphAlgo.isRemovedEdge(g1, g2, g1.getNode(3), g1.getNode(0)));
		assertEquals(false, DynamicGraphAlgo.isRemovedEdge(g1, g2, g1.getNode(1), g1.getNode(0)));
	}

	@Test
	public void regionHoldsSizeVerticesOnceVisitingHighDistortionFirst() throws Exception {
		AdjacencyListGraph g1 = Graphs.read(tmp.getRoot(), "1.mtx", Graphs.cycle(8, 0, 4));
		AdjacencyListGraph g2 = Graphs.read(tmp.getRoot(), "2.mtx", Graphs.cycle(8));
		double[] distortion = { 0, 0.1, 0, 0, 0, 0, 0, 0.5 };
		RegionExtraction extraction = new RegionExtraction();
		// From 0, the neighbours 7 (distortion 0.5) and then 1 (0.1) come next, higher distortion
		// first, followed by 6 from 7; the search stops at four vertices.
		List<Node> region = extraction.BFS(g2, g2.getNode(0), 4, distortion);
		assertEquals("0 7 1 6", indices(region));
		// Vertex 0 lost its neighbor 4; no other vertex of the region changed.
		assertEquals(1.0, extraction.computeEnergy1(region, g1, g2), 0);
		// With no previous graph the energy is 0.
		assertEquals(0.0, extraction.computeEnergy1(region, null, g2), 0);
		try {
			// Asking for all 8 vertices throws an Error.
			extraction.BFS(g2, g2.getNode(0), 8, distortion);
			fail("a region as large as the graph is accepted");
		} catch (Error e) {
		}
	}
}
