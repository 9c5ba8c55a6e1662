package jdg.io;

import Jcg.geometry.Point_3;
import Jcg.mesh.SharedVertexRepresentation;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

/**
Graph reader in OFF files.
*/
public class GraphReader_OFF extends GraphReader
{	
	@Override
	public AdjacencyListGraph read(String filename)
	{
		System.out.println("Constructing geometric graph from an OFF file...");
		
		// Parsing of the OFF file is done here, which supplies the points and the face index
		// lists.
		SharedVertexRepresentation m = new SharedVertexRepresentation(filename);
		
        AdjacencyListGraph g = new AdjacencyListGraph();
        
        // Store the vertices.
        for(int i = 0; i < m.sizeVertices; i++)
        {
        	Point_3 p = m.points[i];
        	g.addNode(new Node(i, p, null));
        }
        
        // Add the edges.
        for(int i = 0; i < m.faces.length; i++)
        {
        	// Only the first three indices of each face are used, so each face is treated as a
        	// triangle.
        	int index1 = m.faces[i][0];
        	int index2 = m.faces[i][1];
        	int index3 = m.faces[i][2];
        	
        	Node v1 = g.getNode(index1);
        	Node v2 = g.getNode(index2);
        	Node v3 = g.getNode(index3);
        	
        	// Each side of the face v1, v2, v3 is an undirected edge, stored once in both adjacency
        	// lists even when the next face shares it.
        	if(!v1.adjacent(v2)) g.addEdge(v1, v2);
        	if(!v2.adjacent(v3)) g.addEdge(v2, v3);
        	if(!v3.adjacent(v1)) g.addEdge(v3, v1);
        }
			
		System.out.println("3D geometric graph construction... done");
		
		return g;
	}
	
  	// Function used to read the geometrical information for the vertices in a graph according to the file format.
  	@Override
  	public void readGeometry(AdjacencyListGraph g, String inputData)
  	{
  		throw new Error("To be completed");
  	}
  	
  	// Function used to read the age of each vertex.
  	public void readVertexAges(AdjacencyListGraph g, String inputData)
  	{
  		throw new Error("To be completed");
  	}
}
