/*
 * Holds an ordered sequence of graphs, optionally with a spectral decomposition and imported
 * distortion values for each one, all indexed from 0 to nFiles-1.
 */
package jdg.graph;

import jdg.utils.MatlabEigenDecomposition;

public class GraphSequence
{
	public AdjacencyListGraph[] graphs;
	
	// Contains for each graph in the sequence its spectral decomposition
	public MatlabEigenDecomposition[] eigMatlab = null;
		
	// Imported distortion values
	public double[][] importedDistortion = null;
	
	private double w;
	private double h;
	
	public int n;
	public int nFiles = 0;
	public String[] files;
	
	
	public GraphSequence(AdjacencyListGraph[] graphs, MatlabEigenDecomposition[] eigMatlab, double[][] dist, double w, double h, String[] files)
	{
		this.graphs = graphs;
		this.eigMatlab = eigMatlab;
		this.importedDistortion = dist;
		
		// Sized from the graphs array, so graphs must be non-null.
		this.nFiles = this.graphs.length;
		
		this.w = w;
		this.h = h;
		
		this.files = files;

	}
	
	public AdjacencyListGraph getGraph(int i)
	{
		// An out-of-range index gives null here, whereas getPreviousGraph throws.
		if(i < 0 || i >= nFiles)
			return null;
		
		return graphs[i];
	}
	
	public AdjacencyListGraph getPreviousGraph(int i)
	{
		if(i < 0 || i >= nFiles)
		{
			throw new Error("Error: wrong graph index " + i);
		}
		
		// The first graph has no predecessor; for example, i=3 returns graphs[2].
		if(i == 0)
		{
			return null;
		}
		else
		{
			return graphs[i-1];
		}
	}

}
