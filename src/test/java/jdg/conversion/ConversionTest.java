/*
 * Runs the jdg.conversion command-line converters on small files in a fresh temporary folder and
 * checks what they write. The tests cover round trips through edge lists, Pajek and GEXF,
 * mismatched formats that produce no output, and the eigenpair files of Matlab2MTX. CheckEquality
 * takes the files of one graph, then "-", then the files of the other graph; each side is a graph
 * file, optionally followed by a coordinate file, and check returns whether both sides agree.
 */
package jdg.conversion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import jdg.Graphs;

public class ConversionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Only names a file in the temporary folder; nothing is created.
	 */
	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	/**
	 * Writes g.mtx again on each call: a 6-cycle with chords 0-3 and 1-4, so 8 edges.
	 */
	private String graph() throws Exception {
		return Graphs.write(tmp.getRoot(), "g.mtx", Graphs.cycle(6, 0, 3, 1, 4));
	}

	@Test
	public void edgeListRoundTripGivesTheSameGraph() throws Exception {
		Mtx2Edges.main(new String[] { graph(), path("g.edges") });
		Edges2MTX.main(new String[] { path("g.edges"), path("back.mtx") });
		assertTrue(new CheckEquality(new String[] { graph(), "-", path("g.edges") }).check());
		assertTrue(new CheckEquality(new String[] { graph(), "-", path("back.mtx") }).check());
	}

	@Test
	public void pajekRoundTripKeepsGraphAndCoordinates() throws Exception {
		// Six rows of x and y follow the comment line and the "6 2" count line.
		String coords = Graphs.write(tmp.getRoot(), "c.mtx", "% xy\n6 2\n0 0\n1 0\n2 1\n1 2\n0 2\n-1 1\n");
		Mtx2Pajek.main(new String[] { graph(), coords, path("g.net") });
		assertTrue(new CheckEquality(new String[] { graph(), coords, "-", path("g.net") }).check());
		Pajek2MTX.main(new String[] { path("g.net"), path("back.mtx") });
		assertTrue(new CheckEquality(new String[] { path("g.net"), "-", path("back.mtx") }).check());
	}

	@Test
	public void checkEqualityFindsAnotherEdgeOrAMovedVertex() throws Exception {
		// Same edge count as graph(), with chord 2-5 instead of 1-4, so only the edges themselves
		// tell the two apart.
		String other = Graphs.write(tmp.getRoot(), "h.mtx", Graphs.cycle(6, 0, 3, 2, 5));
		assertFalse(new CheckEquality(new String[] { graph(), "-", other }).check());
		String fewer = Graphs.write(tmp.getRoot(), "f.mtx", Graphs.cycle(5));
		assertFalse(new CheckEquality(new String[] { graph(), "-", fewer }).check());
		// The two coordinate files differ only in the z of vertex 5, by 0.1.
		String c1 = Graphs.write(tmp.getRoot(), "c1.mtx", "6 3\n0 0 0\n1 0 0\n2 1 0\n1 2 0\n0 2 0\n-1 1 0\n");
		String c2 = Graphs.write(tmp.getRoot(), "c2.mtx", "6 3\n0 0 0\n1 0 0\n2 1 0\n1 2 0\n0 2 0\n-1 1 0.1\n");
		assertFalse(new CheckEquality(new String[] { graph(), c1, "-", graph(), c2 }).check());
	}

	@Test
	public void gexfFilesHoldNodesWithPositionsAndUndirectedEdges() throws Exception {
		Mtx2Gexf.main(new String[] { graph(), path("g.gexf") });
		Mtx2Pajek.main(new String[] { graph(), path("g.net") });
		Pajek2Gexf.main(new String[] { path("g.net"), path("p.gexf") });
		for (String gexf : new String[] { "g.gexf", "p.gexf" }) {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path(gexf)));
			Element graph = (Element) doc.getElementsByTagName("graph").item(0);
			assertEquals("undirected", graph.getAttribute("defaultedgetype"));
			assertEquals(6, doc.getElementsByTagName("node").getLength());
			assertEquals(6, doc.getElementsByTagName("viz:position").getLength());
			// Eight edges: six from the cycle and two chords, each written once.
			assertEquals(8, doc.getElementsByTagName("edge").getLength());
		}
	}

	@Test
	public void wrongFormatStopsTheConversion() throws Exception {
		// A Pajek file is given to Mtx2Edges, then an MTX input with a .net output; in both cases
		// no file is written.
		String net = Graphs.write(tmp.getRoot(), "g.net", "*Vertices 1\n1 a 0 0 0\n*Edges\n");
		new Mtx2Edges().convert(new String[] { net, path("out.edges") });
		new Mtx2Edges().convert(new String[] { graph(), path("out.net") });
		assertFalse(new File(path("out.edges")).exists());
		assertFalse(new File(path("out.net")).exists());
	}

	@Test
	public void matlabEigenpairsBecomeMtxFiles() throws Exception {
		String values = Graphs.write(tmp.getRoot(), "values.txt", "0\n0.5\n");
		// Two eigenvalues and six numbers: the vectors are written as 6 rows by 2 columns, with
		// the count line after five header lines.
		String vectors = Graphs.write(tmp.getRoot(), "vectors.txt", "1\n2\n3\n4\n5\n6\n");
		try {
			Matlab2MTX.main(new String[] { values, vectors });
			List<String> v = Files.readAllLines(Paths.get("values.mtx"));
			assertArrayEquals(new String[] { "2 1", "0.0", "0.5" }, v.subList(5, 8).toArray());
			List<String> w = Files.readAllLines(Paths.get("vectors.mtx"));
			assertEquals("6 2", w.get(5));
			assertArrayEquals(new String[] { "1.0", "2.0", "3.0", "4.0", "5.0", "6.0" }, w.subList(6, 12).toArray());
		} finally {
			// Matlab2MTX writes into the working directory, so the files are removed even when an
			// assertion fails.
			new File("values.mtx").delete();
			new File("vectors.mtx").delete();
		}
	}
}
