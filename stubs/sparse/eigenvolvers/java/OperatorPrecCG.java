// Stand-in for the sparse LOBPCG package's conjugate-gradient preconditioner (no registry serves
// it): it only holds its settings, since the Lobpcg stand-in solves the problem exactly.
package sparse.eigenvolvers.java;

import no.uib.cipr.matrix.Matrix;

public class OperatorPrecCG {
	Matrix operator;
	int cgNumberIterations;

	public OperatorPrecCG(Matrix operator) {
		this.operator = operator;
	}

	public void setCGNumberIterations(int iterations) {
		this.cgNumberIterations = iterations;
	}
}
