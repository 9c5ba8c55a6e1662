/*
 * Checks the Laplacian eigen solvers in three ways: JamaEigenLaplacian against MTJEigenLaplacian
 * on the same graph, the vectors TestEigenLaplacian prints for each backend, and the exact
 * spectrum of a small hand-built graph.
 */
package jdg.eigen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Jcg.geometry.Point_3;

import jdg.Graphs;
import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

public class EigenTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// The rows of numbers that TestEigenLaplacian prints.
	private List<double[]> printedVectors(String... args) {
		// Standard output is swapped for a buffer and restored in finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			TestEigenLaplacian.main(args);
		} finally {
			System.setOut(out);
		}
		List<double[]> rows = new ArrayList<double[]>();
		for (String line : buffer.toString().split("\n")) {
			// Only lines made of digits, minus signs, dots, E and spaces count as vector rows;
			// every other printed line is dropped.
			if (line.matches("[-0-9.E ]+"))
				rows.add(java.util.Arrays.stream(line.trim().split(" ")).mapToDouble(Double::parseDouble).toArray());
		}
		return rows;
	}

	@Test
	public void jamaAndMtjGiveTheSameEigenvectorsUpToSign() throws Exception {
		// A path of five vertices, 1-2-3-4-5.
		String path = Graphs.write(tmp.getRoot(), "path.mtx",
				"%%MatrixMarket matrix coordinate pattern symmetric\n5 5 4\n2 1\n3 2\n4 3\n5 4\n");
		List<double[]> jama = printedVectors(path, "Jama", "3");
		List<double[]> mtj = printedVectors(path, "MTJ", "3");
		assertEquals(3, jama.size());
		assertEquals(3, mtj.size());
		for (int i = 0; i < 3; i++) {
			// Eigenvectors are fixed only up to sign, so the MTJ vector is flipped when its first
			// entry has the opposite sign to the Jama one.
			double sign = Math.signum(jama.get(i)[0] * mtj.get(i)[0]);
			for (int j = 0; j < 5; j++)
				assertEquals(jama.get(i)[j], sign * mtj.get(i)[j], 1e-9);
		}
		// The first solution of Lx = mDx is constant.
		assertEquals(jama.get(0)[0], jama.get(0)[2], 1e-9);
	}

	@Test
	public void mtjLaplaciansHaveTheEigenvaluesOfJamas() throws Exception {
		AdjacencyListGraph g = Graphs.read(tmp.getRoot(), "g.mtx", Graphs.cycle(6, 0, 3));
		for (boolean normalized : new boolean[] { false, true }) {
			// Both solvers are set up the same way and decomposed before their eigenvalues are
			// compared within 1e-9.
			EigenLaplacian[] eig = { new JamaEigenLaplacian(g), new MTJEigenLaplacian(g, 6) };
			for (EigenLaplacian e : eig) {
				if (normalized)
					e.setNormalizedLaplacian();
				else
					e.setLaplacian();
				e.decompose();
			}
			assertArrayEquals(eig[0].eigenvalues, eig[1].eigenvalues, 1e-9);
		}
	}

	@Test
	public void jamaLaplacianAndGeneralizedEigenvectors() {
		// Built without a file, so that vertex 3 can have no edge at all.
		AdjacencyListGraph g = new AdjacencyListGraph();
		for (int i = 0; i < 4; i++)
			g.addNode(new Node(i, new Point_3(), null));
		g.addEdge(g.getNode(0), g.getNode(1));
		g.addEdge(g.getNode(1), g.getNode(2)); // vertex 3 is isolated
		JamaEigenLaplacian eig = new JamaEigenLaplacian(g);
		eig.setLaplacian();
		eig.decompose();
		// D - A of a path of 3 and an isolated vertex: 0, 0, 1, 3.
		assertEquals(0, eig.eigenvalues[1], 1e-9);
		assertEquals(1, eig.eigenvalues[2], 1e-9);
		assertEquals(3, eig.eigenvalues[3], 1e-9);
		eig.setNormalizedLaplacian();
		eig.decompose();
		// For the normalized Laplacian of the 3-vertex path, the largest eigenvalue is 2.
		assertEquals(2, eig.eigenvalues[3], 1e-9);
		double[][] x = eig.getGeneralizedEigenvectors(4);
		for (int i = 0; i < 4; i++) {
			// Column 1 of the generalized vectors is the eigenvector divided by the square root of
			// 2, while column 3 is unchanged.
			assertEquals(eig.eigenvectors[i][1] / Math.sqrt(2), x[i][1], 1e-12);
			assertEquals(eig.eigenvectors[i][3], x[i][3], 1e-12);
		}
	}
}
