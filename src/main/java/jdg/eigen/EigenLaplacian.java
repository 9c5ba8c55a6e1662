package jdg.eigen;

import jdg.graph.AdjacencyListGraph;

/**
 * The eigenvalue decomposition of the Laplacian of a graph, computed by a linear algebra library
 *
 */
public abstract class EigenLaplacian {

	public AdjacencyListGraph g; // the input graph
	public int kMax; // the number of eigenpairs computed by decompose
	public double[] eigenvalues; // in ascending order
	public double[][] eigenvectors; // eigenvectors[i][j] is entry j of vector i

	public abstract void decompose();

	public abstract void setLaplacian();

	public abstract void setNormalizedLaplacian();

	public abstract int getHeight();

	public abstract int getWidth();

	/**
	 * The first k solutions of the generalized problem Lx = mDx: entry j of each eigenvector of the
	 * normalized Laplacian divided by the square root of the degree of vertex j (an isolated vertex
	 * keeps its entry)
	 */
	public double[][] getGeneralizedEigenvectors(int k){
		// Requires k <= kMax and vertex j of g to be the one of index j. E.g. an entry of a vertex
		// of degree 4 is halved.
		double[][] result=new double[k][];
		for(int i=0;i<k;i++){
			result[i]=new double[eigenvectors[i].length];
			for(int j=0;j<result[i].length;j++){
				int d=g.getNode(j).degree();
				result[i][j]=d==0 ? eigenvectors[i][j] : eigenvectors[i][j]/Math.sqrt(d);
			}
		}
		return result;
	}
}
