/*
 * Builds one four-graph sequence before each test and checks the values each distortion model
 * computes on it against hand-worked numbers. G0 to G1 removes chord 0-4, G1 to G2 changes
 * nothing, and G2 to G3 replaces edge 7-0 with vertex 8 between them. Each model is thus checked
 * on a change, on no change and on a change in vertex count.
 */
package jdg.distortion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jdg.Graphs;
import jdg.graph.AdjacencyListGraph;
import jdg.graph.GraphSequence;

public class DistortionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	GraphSequence sequence;

	/** G0 = cycle of 8 with chord 0-4, G1 = G2 = the cycle, G3 = cycle of 9 (vertex 8 is new). */
	@Before
	public void makeSequence() throws Exception {
		File dir = tmp.getRoot();
		AdjacencyListGraph[] graphs = { Graphs.read(dir, "0.mtx", Graphs.cycle(8, 0, 4)),
				Graphs.read(dir, "1.mtx", Graphs.cycle(8)), Graphs.read(dir, "2.mtx", Graphs.cycle(8)),
				Graphs.read(dir, "3.mtx", Graphs.cycle(9)) };
		// The one imported distortion row, {1, 3, 2}, belongs to graph 0.
		sequence = new GraphSequence(graphs, null, new double[][] { { 1, 3, 2 } }, 200, 200, null);
	}

	@Test
	public void vertexAgeRestartsWhereNeighborsChange() {
		// With beta 0.5, a vertex whose neighbours changed restarts at age 1 and every other
		// vertex's age is multiplied by 0.5. In G1, vertices 0 and 4 lose chord 0-4; in G2 every
		// age halves; in G3, vertices 0 and 7 and the new vertex 8 restart while vertex 4 goes
		// from 0.5 to 0.25.
		VertexAge age = new VertexAge(sequence, 0.5);
		assertArrayEquals(new double[] { 1, 1, 1, 1, 1, 1, 1, 1 }, age.get(0), 0);
		assertArrayEquals(new double[] { 1, .5, .5, .5, 1, .5, .5, .5 }, age.get(1), 0);
		assertArrayEquals(new double[] { .5, .25, .25, .25, .5, .25, .25, .25 }, age.get(2), 0);
		assertArrayEquals(new double[] { 1, .125, .125, .125, .25, .125, .125, 1, 1 }, age.get(3), 0);
		assertEquals(1, age.getMaxDistortion(3), 0);
	}

	@Test
	public void nodePinningWeightsFollowChangeAndDistance() {
		// The values fit gamma = changed neighbours over all neighbours before and after. Vertex 0
		// has {1, 7, 4} then {1, 7}, so gamma is 1/3, and its pin weight is 0.8 × (1 - 1/3). With
		// k = 1, the final weight is 0 for a changed vertex, 0.4 one hop away and 0.8 further out.
		// The distortion is 1 - wFin, so vertex 2 gets 0.2.
		NodePinning pinning = new NodePinning(sequence, 1, 0.8);
		assertNull(pinning.get(0));
		assertEquals(1 / 3.0, pinning.gamma[1][0], 1e-12);
		assertArrayEquals(new int[] { 0, 1, 2, 1, 0, 1, 2, 1 }, pinning.distance[1]);
		assertEquals(0.8 * 2 / 3, pinning.wPin[1][0], 1e-12);
		assertEquals(0.0, pinning.wFin[1][0], 1e-12); // changed: free to move
		assertEquals(0.4, pinning.wFin[1][1], 1e-12); // one hop, within k
		assertEquals(0.8, pinning.wFin[1][2], 1e-12); // beyond k
		assertEquals(0.2, pinning.get(1)[2], 1e-12);
		// No vertex changes from G1 to G2, so every distance is -1.
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1, -1, -1 }, pinning.distance[2]);
		assertEquals(0.0, pinning.gamma[2][3], 0);
		// G3: vertex 8 is new; 0 and 7 lose each other and gain 8.
		assertEquals(1.0, pinning.gamma[3][8], 0);
		// Vertex 7 had {6, 0} and has {6, 8}: two of its three neighbours changed.
		assertEquals(2 / 3.0, pinning.gamma[3][7], 1e-12);
		assertEquals(0.0, pinning.gamma[3][3], 0);
	}

	@Test
	public void spectralMeasureIsZeroForEqualGraphsAndTracesTheOperator() {
		// Three eigenvalues of the spectral operator per graph, and none for graph 0.
		SpectralMeasure spectral = new SpectralMeasure(sequence, 3);
		assertNull(spectral.get(0));
		assertNull(spectral.eigenvaluesSpectralOperator[0]);
		double[] lambda = spectral.eigenvaluesSpectralOperator[1];
		assertEquals(3, lambda.length);
		assertTrue(lambda[0] <= lambda[1] && lambda[1] <= lambda[2] && lambda[2] <= 1 + 1e-9);
		assertTrue("a change gives no distortion", spectral.getMaxDistortion(1) > 1e-6);
		// The distortions sum to trace(I - D) = k - the sum of the eigenvalues of D.
		double sum = 0;
		for (double d : spectral.get(1))
			sum += d;
		assertEquals(3 - lambda[0] - lambda[1] - lambda[2], sum, 1e-9);
		for (double d : spectral.get(2))
			assertEquals(0, d, 1e-9);
		// G2 equals G1, so even the smallest of its three eigenvalues is 1 and every distortion is
		// 0.
		assertEquals(1, spectral.eigenvaluesSpectralOperator[2][0], 1e-9);
		assertNull(spectral.get(3)); // vertex counts differ
	}

	@Test
	public void noAndImportedDistortion() {
		NoDistortion none = new NoDistortion(sequence);
		assertArrayEquals(new double[9], none.get(3), 0);
		assertEquals(0, none.getMaxDistortion(3), 0);
		ImportDistortion imported = new ImportDistortion(sequence);
		// This is the maximum of the row {1, 3, 2}. After the sequence field is set to null the
		// model returns null and 0, so it reads the field on each call.
		assertEquals(3, imported.getMaxDistortion(0), 0);
		sequence.importedDistortion = null;
		assertNull(imported.get(0));
		assertEquals(0, imported.getMaxDistortion(0), 0);
	}
}
