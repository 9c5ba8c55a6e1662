/*
 * Reads an eigenvalue file and an eigenvector file, each holding one number per line with only the
 * first token used. It writes them as MatrixMarket-style text to values.mtx and vectors.mtx.
 * readEigenvalues must run first, because the k it sets is what readEigenvectors divides by to get
 * n. Each read or write redirects TC to a file and then switches back to standard input or output.
 */
package jdg.conversion;

import Jcg.io.IO;

import tc.TC;

/**
 * Convert eigenvectors files from Matlab to MTX (MatrixMarket) format
 * 
 *
 */
public class Matlab2MTX {
	
	/**
	 * k is the number of eigenvalues, i.e. lines in the values file; n is the length of each
	 * eigenvector.
	 */
	public int k,n;
	
	public void convert(String[] args)
	{
		String inputValues= args[0];
		String inputVectors= args[1];

		double[] values= readEigenvalues(inputValues);
		double[][] vectors= readEigenvectors(inputVectors);
		writeEigenvaluesToMtx(values, "values.mtx");
		writeEigenvectorsToMtx(vectors, "vectors.mtx");
	}
	
	private  double[] readEigenvalues(String filename)
	{
		// The line count starts at 1 and only grows, so k is at least 1.
		k= getNumberOfLines(filename);
		System.out.print("Reading eigenvalues from file ("+filename+")...");
        TC.lectureDansFichier(filename);
        double[] eigenvalues=new double[k];
		for (int i=0;i<k;i++)
		{
	         String ligne=TC.lireLigne();
	         String[] tabFrom=TC.motsDeChaine(ligne);
	         eigenvalues[i]=Double.parseDouble(tabFrom[0]);               
		}
		System.out.println("done ("+k+" eigenvalues)");
		TC.lectureEntreeStandard();
		return eigenvalues;
	}
	
	private  void writeEigenvaluesToMtx(double[] values, String output)
	{
		System.out.print("Writing eigenvalues to file ("+output+")...");
		TC.ecritureDansNouveauFichier(output);
		String header= "%%MatrixMarket eigenvalues\n"
				+ "%-------------\n"
				+ "% author: Jane Doe\n"
				+ "% converted from Matlab \n";
		// The size line declares k rows and one column.
		header += "%-------------\n"+k+" 1";
		TC.println(header);
		for(int i=0;i<k;i++) 
			TC.println(values[i]);
		
		System.out.println("done ("+k+" eigenvalues)");
		TC.ecritureSortieStandard();
	}
	
	//read eigenvectors, one value per line
	private  double[][] readEigenvectors(String filename)
	{
		int fileSize= getNumberOfLines(filename);
		// The vector file must hold k*n lines. For example, k=3 and 300 lines give n=100, while
		// 301 lines throw an Error.
		if(k!=0 && fileSize!=0 && (fileSize % k) == 0)
		{
			System.out.print("Reading eigenvectors from file ("+filename+")...");
			n= fileSize/ k;
			TC.lectureDansFichier(filename);
			double[][] eigenvectors=new double[k][n];
			// Line i*k+j holds component i of vector j, so the vector index changes fastest. With
			// k=3, the first three lines are component 0 of vectors 0, 1 and 2.
			for (int i=0;i<n;i++)
				for(int j=0;j<k;j++)
				{
					String ligne=TC.lireLigne();
					String[] tabFrom=TC.motsDeChaine(ligne);
					eigenvectors[j][i]=Double.parseDouble(tabFrom[0]);              
				}
			System.out.println("done ("+k+" eigenvectors, of dimension "+n+")");
			TC.lectureEntreeStandard();
			return eigenvectors;
		}
		else
		{
			System.out.println("error");
			throw new Error("wrong number of eigenvectors/eigenvalues");
		}
	}
	
	private  void writeEigenvectorsToMtx(double[][] vectors, String output)
	{
		System.out.print("Writing eigenvectors to file ("+output+")...");
		TC.ecritureDansNouveauFichier(output);
		String header= "%%MatrixMarket eigenvectors\n"
				+ "%-------------\n"
				+ "% author: Jane Doe\n"
				+ "% converted from Matlab \n";
		// The size line gives n*k entries and k columns. The loops write in the same order they
		// were read, so output lines follow input order.
		header += "%-------------\n"+(n*k)+" "+k;
		TC.println(header);
		for(int j=0;j<n;j++)
			for(int i=0;i<k;i++) 
				TC.println(vectors[i][j]);
		
		System.out.println("done ("+k+" eigenvectors)");
		TC.ecritureSortieStandard();
	}
	
	/**
	 * Reads the first line before the end test and counts it, then counts each further line until
	 * input ends.
	 */
	private  int getNumberOfLines(String filename)
	{
		int i=1;
		TC.lectureDansFichier(filename);
		IO.readLine();
		while(!IO.endInput())
		{
			IO.readLine();
			i++;
		}
		TC.lectureEntreeStandard();
		return i;
	}
	
	
	  public static void main(String[] args)
	  {		  
		  Matlab2MTX converter=new Matlab2MTX();
		  if(args.length!=2)
		  {
	    	  System.out.println("Error: wrong number of arguments (2 input files)");
		      System.exit(0);
		  }
		  converter.convert(args);
	  }
	
	
}
