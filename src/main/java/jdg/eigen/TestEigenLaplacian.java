package jdg.eigen;

import JMatComp.linearalgebra.MatrixUtilities;

import jdg.graph.AdjacencyListGraph;
import jdg.io.GraphReader;
import jdg.io.GraphReader_MTX;

/**
 * A minimalist class to test eigenvalue decomposition (of the Laplacian) of a given input graph
 * In particular conversion matrix/array must be properly tested as well as different linear algebra libraries
 *
 */
public class TestEigenLaplacian {

	/*
	 * read a graph
	 */
	public AdjacencyListGraph read(String filename){
		GraphReader reader=new GraphReader_MTX();
		AdjacencyListGraph result=reader.read(filename);
		System.out.println(result.info());
		return result;
	}

	/**
	 * Test some aspects of the eigenvalue decomposition
	 * @param args
	 */
	public static void main(String[] args) {
		System.out.println("Testing eigenvalue decomposition (by Alex Sample, 2016)");
		System.out.println("\tthis program computes the eigenvalue decomposition of the laplacian of a graph (encoded in .mtx format)");
		
		System.out.print("Checking input arguments...");
		String inputFile=null;
		String library=null;
		if(args.length<3){ // check the number of input parameters
			System.out.println("error\n Warning: at least three arguments required (name of the input networks, library, value of k)");
			System.out.println("\t inputGraph.mtx\t input file (network in MTX format)");
			System.out.println("\t Java library for linear algebra (Jama, MTJ)");
			System.out.println("\t an integer value between 1..N \t number of eigenvalues to compute");
			System.exit(0);
		}
		
		if(!args[0].endsWith(".mtx")){
			System.out.println("error\n Warning: input format not supported (.mtx files only are supported)");
			System.exit(0);
		}
		inputFile=args[0];
		library=args[1];
		int k=Integer.parseInt(args[2]);
		
		if(!(library.equals("Jama")||library.equals("MTJ"))){
			System.out.println("error\n linear algebra library not supported");
			System.out.println("\tSupported libraries are: Jama, MTJ");
			System.exit(0);
		}
		System.out.println("ok\n");
	
		TestEigenLaplacian test=new TestEigenLaplacian();
	

		// read the input graph
		AdjacencyListGraph g=test.read(inputFile);

		// compute eigenvalue decomposition with the selected library
		EigenLaplacian eig=null;
		// The check above leaves only Jama and MTJ.
		if(library.equals("Jama"))
			 eig=new JamaEigenLaplacian(g);
		else if(library.equals("MTJ"))
			 eig=new MTJEigenLaplacian(g,k);
		// The matrix must be built before decompose, which reads it.
		eig.setNormalizedLaplacian();
		eig.decompose();
		// k here must not exceed the kMax given to MTJEigenLaplacian.
		double[][] eigenvectors=eig.getGeneralizedEigenvectors(k);
		MatrixUtilities.print(eigenvectors);
	}
}
