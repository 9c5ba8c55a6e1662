package jdg.eigen;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

/**
 * A wrapper for computing the eigenvalue decomposition of the Laplacian (using the Jama linear algebra library, dense matrices)
 *
 */
public class JamaEigenLaplacian extends EigenLaplacian {

	private Matrix laplacian; // the Laplacian stored as a dense matrix (in Jama)

	public JamaEigenLaplacian(AdjacencyListGraph g) {
		this.g=g;
		this.kMax=g.sizeVertices(); // all eigenpairs are computed
	}

	/**
	 * setLaplacian or setNormalizedLaplacian must run first, since both build the matrix
	 * decomposed here.
	 */
	@Override
	public void decompose(){
		System.out.print("Computing eigenvalue decomposition (with Jama)...");
		// For a symmetric matrix Jama gives the eigenvalues in ascending order.
		EigenvalueDecomposition decomposition=laplacian.eig();
		this.eigenvalues=decomposition.getRealEigenvalues();
		Matrix eigenV=decomposition.getV();
		this.eigenvectors=new double[kMax][this.getHeight()];
		// Column i of V is eigenvector i; it is copied into row i.
		for(int i=0;i<kMax;i++)
			for(int j=0;j<this.getHeight();j++)
				this.eigenvectors[i][j]=eigenV.get(j,i);
		System.out.println("done");
	}

	/**
	 * L = D - A
	 */
	@Override
	public void setLaplacian(){
		int n=g.sizeVertices();
		laplacian=new Matrix(n,n);
		for(Node u:g.vertices){
			// Off-diagonal entries are set, not added, so a neighbor listed twice still gives -1.
			laplacian.set(u.index, u.index, u.degree());
			for(Node v:u.neighbors)
				laplacian.set(u.index, v.index, -1.0);
		}
	}

	/**
	 * N = I - D^{-1/2}AD^{-1/2}
	 */
	@Override
	public void setNormalizedLaplacian(){
		int n=g.sizeVertices();
		laplacian=Matrix.identity(n,n);
		// The diagonal stays 1, even for an isolated vertex. An edge between vertices of degrees 2
		// and 8 gets -1/sqrt(16) = -0.25.
		for(Node u:g.vertices)
			for(Node v:u.neighbors)
				laplacian.set(u.index, v.index, -1.0/Math.sqrt(u.degree()*v.degree()));
	}

	@Override
	public int getHeight(){
		return laplacian.getRowDimension();
	}

	@Override
	public int getWidth(){
		return laplacian.getColumnDimension();
	}
}
