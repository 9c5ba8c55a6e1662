package jdg.distortion;

import Jama.Matrix;

import jdg.eigen.MTJEigenLaplacian;
import jdg.graph.AdjacencyListGraph;
import jdg.graph.GraphSequence;

/**
 * A spectral distortion: the functional map between the k first eigenvectors of the normalized
 * Laplacians of two consecutive graphs gives the spectral operator D, and a vertex u has the
 * distortion phi_u (I - D) phi_u^T (equal graphs give D = I and zero distortion)
 *
 */
public class SpectralMeasure extends GraphDistortion {
	public int k;
	public double[][] eigenvaluesSpectralOperator; // the eigenvalues of D, in ascending order
	private double[][] distortion;

	public SpectralMeasure(GraphSequence sequence, int k) {
		super(sequence);
		this.k = k;
		int nFiles = sequence.nFiles;
		eigenvaluesSpectralOperator = new double[nFiles][];
		distortion = new double[nFiles][];
		Matrix phi = null;
		// Each graph is decomposed once; psi is carried over as the next phi.
		Matrix psi = eigenvectors(sequence.getGraph(0));
		for (int t = 1; t < nFiles; t++) {
			phi = psi;
			psi = eigenvectors(sequence.getGraph(t));
			int n = psi.getRowDimension();
			// Graphs whose size differs from the previous one get no functional map, and their
			// entries stay null.
			if (phi.getRowDimension() != n)
				continue;
			// Psi^T (n x k) times Phi (n x k) gives a k x k matrix C, and D = C^T C is k x k too.
			Matrix c = psi.transpose().times(phi); // the functional map
			Matrix d = c.transpose().times(c); // the spectral operator
			eigenvaluesSpectralOperator[t] = d.eig().getRealEigenvalues();
			Matrix e = Matrix.identity(k, k).minus(d);
			distortion[t] = new double[n];
			for (int u = 0; u < n; u++) {
				// Row u of phi: the k eigenvector entries of vertex u in the previous graph.
				Matrix phiU = phi.getMatrix(u, u, 0, k - 1);
				distortion[t][u] = phiU.times(e).times(phiU.transpose()).get(0, 0);
			}
		}
	}

	// The n x k matrix whose columns are the k first eigenvectors of the normalized Laplacian of g.
	private Matrix eigenvectors(AdjacencyListGraph g) {
		MTJEigenLaplacian eig = new MTJEigenLaplacian(g, k);
		eig.setNormalizedLaplacian();
		eig.decompose();
		// eigenvectors holds one vector per row; the transpose puts them in columns.
		return new Matrix(eig.eigenvectors).transpose();
	}

	@Override
	public double[] get(int t) {
		return distortion[t];
	}
}
