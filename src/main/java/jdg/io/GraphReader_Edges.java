package jdg.io;

import Jcg.geometry.Point_3;
import Jcg.io.IO;

import java.awt.Color;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/** 
Graph reader in <tt>.edges</tt> files.

<p>
In an edges file each row contains 2 numbers separated by whitespaces, which are vertex indices, corresponding to an edge; a row that starts with '#' or '%' is a comment.<br>
*/
public class GraphReader_Edges extends GraphReader
{	
	// Method called to read a graph in an .edges file.
	@Override
	public AdjacencyListGraph read(String filename)
	{
        System.out.print("Reading graph in Edge Lists format ("+ filename +")...");
		// The file is read twice: this first pass only sizes the vertex set.
		int n = getNumberOfNodes(filename);
	    
		TC.lectureDansFichier(filename);
		AdjacencyListGraph g = new AdjacencyListGraph();
		
		// Create the vertices and store them in the graph, with a default geometric position.
  	    for(int i = 0; i < n; i++)
	    { 	      
	    	// Edge lists carry no geometry, so every vertex gets a default point.
	    	Point_3 p = new Point_3(); 
	    	Color color = null;
	  	    g.addNode(new Node(i, p, color));
	    }
	    
	    // Read the edges and store them in the graph.
	    String ligne;
	    String[] tabFrom;
	    int i = 0;
	    
	    while(!TC.finEntree())
	    {
	    	// Read the next line in the file.
	    	ligne = TC.lireLigne();
	    	tabFrom = TC.motsDeChaine(ligne);
					    	
	    	// If there is no edge in the line, just skip it and go to the next one.
	    	if(tabFrom != null && tabFrom.length >= 2 && tabFrom[0].charAt(0) != '#' && tabFrom[0].charAt(0) != '%')
	    	{
	    		// Extract starting and ending vertices of the edge.
	    		int index1 = Integer.parseInt(tabFrom[0]);
		    	int index2 = Integer.parseInt(tabFrom[1]);
	    	
		    	Node v1 = g.getNode(index1);
	    		Node v2 = g.getNode(index2);
	    		
	    		// Any index that has no node aborts the whole read.
	    		if(v1 == null || v2 == null)
			    	throw new Error("Error: wrong vertex indices " + index1 + " " + index2);
	    		
				// Add the edge if not already present and if the two end vertices are not identical.
	    		if(v1 != v2 && !g.adjacent(v1, v2) && !g.adjacent(v2, v1))
	    		{
	    			g.addEdge(v1, v2);
	    			i++;
	    		}	    		
	    	}
	    }
	        
	    System.out.println("done (" + g.vertices.size() + " vertices, " + g.sizeEdges() + " edges)");

	    // We need to do this to read again from the standard entry.
		TC.lectureEntreeStandard();
			
		return g;
	}
	
	// Method called to extract the number of vertices (or nodes) in an .edges file.
	private int getNumberOfNodes(String filename)
	{
		// Starting at -1 makes a file with no edge lines give 0 vertices.
		int maxIndex = -1;

 		IO.readTextFile(filename);
 	    
 	    while(!IO.endInput())
	    {
 	    	// Read the next line in the file.
	    	String line = IO.readLine();
	    	String[] w = IO.wordsFromString(line);
	    	
	    	if(w != null)
	    	{	    		
	    		// If there is no edge in the line, just skip it and go to the next one.
		    	if(w.length >= 2 && w[0].charAt(0) != '#' && w[0].charAt(0) != '%')
		    	{
		    		// Extract the two ending vertices of the edge.
		    		int i1 = Integer.parseInt(w[0]);
		    		int i2 = Integer.parseInt(w[1]);
		    		
		    		// Update the number of vertices in the graph (if necessary).
		    		maxIndex = Math.max(maxIndex, i1);
		    		// The vertex count is the largest index plus one, e.g. edges "0 5" and "2 3"
		    		// give 6 vertices, with 1 and 4 isolated.
		    		maxIndex = Math.max(maxIndex, i2);	    		
		    	}
	    	}
	    }
 	    
 	    IO.readStandardInput();
 	    
		return maxIndex+1;
	}	
	
  	// Method used to read the geometrical information for the vertices in a graph.
  	@Override
  	public void readGeometry(AdjacencyListGraph g, String inputData)
  	{
  		throw new Error("Not supported");
  	}
  	
  	// Method used to read the age of each vertex in a graph.
  	public void readVertexAges(AdjacencyListGraph g, String inputData)
  	{
  		throw new Error("Not supported");
  	}
}
