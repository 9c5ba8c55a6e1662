package jdg.eigen;

import java.util.Collection;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import no.uib.cipr.matrix.DenseMatrix;
import no.uib.cipr.matrix.Matrices;
import no.uib.cipr.matrix.sparse.CompRowMatrix;

import sparse.eigenvolvers.java.Lobpcg;
import sparse.eigenvolvers.java.OperatorPrecCG;

/**
 * A wrapper for computing the eigenvalue decomposition of the Laplacian (using the MTJ linear algebra library)
 *
 */
public class MTJEigenLaplacian  extends EigenLaplacian {

	/**
	 * Filled by setLaplacian or setNormalizedLaplacian; decompose and getHeight/getWidth need one
	 * of them to have run first.
	 */
	private CompRowMatrix laplacian; // the Laplacian stored as a sparse matrix (in MTJ)
	private Lobpcg decomposition; // the eigenvalue decomposition
	private boolean withPreconditioning = false; // a flag for enabling/disabling the preconditioner
	private int blockSize; // the number of eigenvectors (i.e. k)
	private int maxIterations=2000; // the maximal number of iterations
	private double tolerance=1e-5; // the tolerance
	private int verbosity=0; // the verbosity level
	
    DenseMatrix blockVectorX;
    
    int n; // the number of vertices
	
	public MTJEigenLaplacian(AdjacencyListGraph g, int kMax) {
		this.g=g;
		this.n=g.sizeVertices();
		this.decomposition = new Lobpcg();
		this.kMax=kMax;
	}

	public void setVerbosity(int verbosity){
		this.verbosity=verbosity;
	}

	public void setPrecision(double prec){
		this.tolerance=prec;
	}

	@Override
	public void decompose(){
	    System.out.print("Computing eigenvalue decomposition (with MTJ)...");
 
	    // initial guess (for the eigenvectors)
	    blockVectorX = (DenseMatrix) Matrices.random(n,kMax);

	    long startTime = System.nanoTime();

		// eigenvalue decomposition
		if(this.withPreconditioning==false)
			this.decomposition.runLobpcg(new Object[]{
					blockVectorX,
					this.laplacian,
					this.tolerance, 
					this.maxIterations, 
					this.verbosity});
		else{
			// the preconditioner
			OperatorPrecCG operT = new OperatorPrecCG(this.laplacian);
			// One conjugate gradient step per outer iteration keeps the preconditioner cheap.
			int innerIterations=1;
			operT.setCGNumberIterations(innerIterations);

			// The null slot is the mass matrix, so this solves the standard problem on the
			// Laplacian, with operT as the preconditioner.
			this.decomposition.runLobpcg(new Object[]{
					blockVectorX,
					this.laplacian,
					null,
					operT,
					this.tolerance, 
					this.maxIterations, 
					this.verbosity});
		}
		
		this.eigenvalues = this.decomposition.getEigenvalues();
		DenseMatrix eigenV=this.decomposition.getEigenvectors();
		
		// convert the eigenvectors to a 2D array
		this.eigenvectors=new double[kMax][this.getHeight()];
		// The solver returns eigenvectors as columns; here each row of the array is one
		// eigenvector, so eigenvectors[i][j] is entry j of vector i.
		for(int i=0;i<kMax;i++)
			for(int j=0;j<this.getHeight();j++)
				this.eigenvectors[i][j]=eigenV.get(j,i);
		
		// get the time needed for eigenvalue decomposition
		long endTime = System.nanoTime();
		// Nanoseconds to seconds, e.g. 2500000000 ns gives 2.5.
		double duration = (endTime - startTime) / 1000000000.0;

		System.out.print("done ("+duration+" seconds) - ");
		System.out.print(blockVectorX.numColumns()+" eigenvectors, ");
		System.out.println("precision: "+this.tolerance);
	}
	
	@Override
	public void setLaplacian(){
		int n=g.sizeVertices();
		System.out.print("Creating Laplacian (sparse) matrix from a graph of size "+n+" (using MTJ library)...");

		// Each row must list its nonzero columns before the sparse matrix is built, since
		// CompRowMatrix fixes its structure at construction.
		int m[][]=new int[n][]; // indices of non zero elements (local to each row)

		for(int i=0;i<n;i++){ // compute indices of non-null elements in each row
			Collection<Node> neighbors=g.getNode(i).neighbors;
			m[i]=new int[neighbors.size()+1];
			m[i][neighbors.size()]=i; // the diagonal
			int count=0;
			for(Node v:neighbors){
				m[i][count]=v.index;
				count++;
			}
		}
		laplacian=new CompRowMatrix(n,n,m);

		for(int i=0;i<n;i++){
			Collection<Node> neighbors=g.getNode(i).neighbors;
			// L = D - A: the degree on the diagonal
			laplacian.set(i, i, neighbors.size());
			for(Node v:neighbors){
				if(i==v.index)
					laplacian.set(i, v.index,neighbors.size());
				else
					laplacian.set(i, v.index,-1);
			}
		}
		System.out.println("done");
	}

	
	/**
	 * N = D^{-1/2} L D^{-1/2} = I - D^{-1/2}AD^{-1/2}
	 * The eigenvalue decomposition of N is needed to find the eigenvalues of the generalized problem: Lx = mDx
	 */
	@Override
	public void setNormalizedLaplacian(){
		int n=g.sizeVertices();
		System.out.print("Creating Normalized Laplacian (sparse) matrix from a graph of size "+n+" (using MTJ library)...");

		int m[][]=new int[n][]; // indices of non zero elements (local to each row)

		for(int i=0;i<n;i++){ // compute indices of non-null elements in each row
			Collection<Node> neighbors=g.getNode(i).neighbors;
			m[i]=new int[neighbors.size()+1];
			m[i][neighbors.size()]=i; // the diagonal
			int count=0;
			for(Node v:neighbors){
				m[i][count]=v.index;
				count++;
			}
		}
		laplacian=new CompRowMatrix(n,n,m);

		for(int i=0;i<n;i++){
			Collection<Node> neighbors=g.getNode(i).neighbors;
			laplacian.set(i, i, 1.0); // the unit diagonal
			for(Node v:neighbors){
				if(i==v.index)
					laplacian.set(i, v.index,1.0);
				else{
					int di=g.getNode(i).degree();
					int dj=v.degree();
					// For example, degrees 2 and 8 give -1/sqrt(16) = -0.25. Both degrees are at
					// least 1 here because each node is adjacent to the other.
					laplacian.set(i, v.index,-1.0/Math.sqrt(di*dj));
				}
			}
		}
		System.out.println("done");
	}

	@Override
	public int getHeight(){
		return this.laplacian.numRows();
	}
	
	@Override
	public int getWidth(){
		return this.laplacian.numColumns();
	}
	
}
