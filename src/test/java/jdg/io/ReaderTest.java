/*
 * Checks the graph readers for MTX, edge-list, Pajek and OFF files, and the MTX coordinate reader,
 * on small inputs written to a temporary folder.
 */
package jdg.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jdg.Graphs;
import jdg.graph.AdjacencyListGraph;

public class ReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mtxSkipsCommentsSelfLoopsAndRepeatedEdges() throws Exception {
		// Five entries: 1-2 and its repeat 2-1, the self-loop 3-3, then 4-3 and 2-3 after a blank
		// line, which leaves three edges. Vertices are 0-based, so the fourth is node 3 and
		// getNode(4) is null.
		AdjacencyListGraph g = Graphs.read(tmp.getRoot(), "g.mtx",
				"%%MatrixMarket matrix coordinate real general\n% comment\n4 4 5\n1 2 0.5\n2 1 0.5\n3 3 1\n\n4 3 2\n2 3 1\n");
		assertEquals(4, g.sizeVertices());
		assertEquals(3, g.sizeEdges());
		assertTrue(g.adjacent(g.getNode(3), g.getNode(2)));
		assertFalse(g.adjacent(g.getNode(2), g.getNode(2)));
		assertEquals(null, g.getNode(4));
	}

	@Test
	public void mtxGeometryIn2DOr3DAndCountChecked() throws Exception {
		AdjacencyListGraph g = Graphs.read(tmp.getRoot(), "g.mtx", Graphs.cycle(3));
		GraphReader reader = new GraphReader_MTX();
		// A 3-column file sets z: vertex 2 gets 7, 8, 9.
		reader.readGeometry(g, Graphs.write(tmp.getRoot(), "c3.mtx", "% c\n3 3\n1 2 3\n4 5 6\n7 8 9\n"));
		assertEquals(9.0, g.getNode(2).p.getZ(), 0);
		// Reading a 2-column file over the same graph sets z back to 0.
		reader.readGeometry(g, Graphs.write(tmp.getRoot(), "c2.mtx", "3 2\n1 2\n3 4\n5 6\n"));
		assertEquals("5.0 6.0 0.0", g.getNode(2).p.toString());
		try {
			// Two rows for three vertices throws an Error naming both counts.
			reader.readGeometry(g, Graphs.write(tmp.getRoot(), "c.mtx", "2 2\n1 2\n3 4\n"));
			fail("a wrong count of coordinates is accepted");
		} catch (Error e) {
			assertTrue(e.getMessage().contains("2 coordinates for 3 vertices"));
		}
	}

	@Test
	public void edgesPajekAndOffReaders() throws Exception {
		// Edge lists are 0-based and skip lines starting with # or %. Here 1 0 repeats 0 1 and 2 2
		// is a self-loop, so two edges remain, and edge 1 4 makes five vertices.
		AdjacencyListGraph e = new GraphReader_Edges().read(Graphs.write(tmp.getRoot(), "g.edges", "# c\n% c\n0 1\n1 0\n2 2\n1 4\n"));
		assertEquals(5, e.sizeVertices());
		assertEquals(2, e.sizeEdges());
		// Pajek vertices are 1-based; the label keeps its quotes, the third coordinate becomes z,
		// and 3 2 repeats 2 3.
		AdjacencyListGraph p = new GraphReader_Pajek().read(Graphs.write(tmp.getRoot(), "g.net",
				"% net\n*Vertices 3\n1 \"a\" 0.1 0.2 0.3\n2 \"b\" 1 1 1\n3 \"c\" 2 2 2\n*Edges\n1 2\n2 3\n3 2\n"));
		assertEquals(2, p.sizeEdges());
		assertEquals("\"a\"", p.getNode(0).label);
		assertEquals(0.3, p.getNode(0).p.getZ(), 0);
		// The four triangles of a tetrahedron share six edges, each stored in both directions.
		AdjacencyListGraph o = new GraphReader_OFF().read(Graphs.write(tmp.getRoot(), "t.off",
				"OFF\n4 4 6\n0 0 0\n1 0 0\n0 1 0\n0 0 1\n3 0 2 1\n3 0 1 3\n3 1 2 3\n3 2 0 3\n"));
		assertEquals(4, o.sizeVertices());
		assertEquals(6, o.sizeEdges());
		assertTrue(o.adjacent(o.getNode(3), o.getNode(0)) && o.adjacent(o.getNode(0), o.getNode(3)));
		o = new GraphReader_OFF().read(Graphs.write(tmp.getRoot(), "1.off", "OFF\n3 1 3\n0 0 0\n1 0 0\n0 1 0\n3 0 1 2\n"));
		assertTrue(o.sizeEdges() == 3 && o.adjacent(o.getNode(1), o.getNode(0))); // boundary edges both ways
	}
}
