// Stand-in for the sparse LOBPCG eigensolver (no registry serves it): it computes the smallest
// eigenpairs of the given symmetric matrix, as many as the initial block has columns, by handing
// the work to MTJ's dense symmetric solver instead of iterating.
package sparse.eigenvolvers.java;

import no.uib.cipr.matrix.DenseMatrix;
import no.uib.cipr.matrix.Matrix;
import no.uib.cipr.matrix.NotConvergedException;
import no.uib.cipr.matrix.SymmDenseEVD;

public class Lobpcg {
	private double[] eigenvalues;
	private DenseMatrix eigenvectors;

	/**
	 * args is {blockVectorX, A, tolerance, maxIterations, verbosity} or {blockVectorX, A, B, T,
	 * tolerance, maxIterations, verbosity}; only the block's column count and A are used.
	 */
	public void runLobpcg(Object... args) {
		int k = ((Matrix) args[0]).numColumns();
		Matrix a = (Matrix) args[1];
		SymmDenseEVD evd;
		try {
			// Unlike LOBPCG, this stub ignores a given B and returns eigenpairs of A, not of A x =
			// λ B x.
			evd = SymmDenseEVD.factorize(new DenseMatrix(a));
		} catch (NotConvergedException e) {
			throw new Error(e);
		}
		// LAPACK returns the eigenvalues in ascending order, their eigenvectors as columns.
		double[] all = evd.getEigenvalues();
		DenseMatrix vectors = evd.getEigenvectors();
		eigenvalues = new double[k];
		eigenvectors = new DenseMatrix(a.numRows(), k);
		for (int j = 0; j < k; j++) {
			eigenvalues[j] = all[j];
			for (int i = 0; i < a.numRows(); i++)
				eigenvectors.set(i, j, vectors.get(i, j));
		}
	}

	public double[] getEigenvalues() {
		return eigenvalues;
	}

	public DenseMatrix getEigenvectors() {
		return eigenvectors;
	}
}
