package jdg.io;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/**
Graph writer in Pajek format: the vertices with their label and coordinates, then the edges, with
indices starting at 1.
*/
public class GraphWriter_Pajek extends GraphWriter
{
	@Override
	public void write(AdjacencyListGraph g, String filename)
	{
		System.out.print("Writing graph in Pajek format ("+ filename +")...");
		TC.ecritureDansNouveauFichier(filename);
		TC.println("*Vertices " + g.sizeVertices());
		for(Node u : g.vertices)
		{
			// GraphReader_Pajek reads the label as one word.
			String label = u.label == null ? "v" + u.index : u.label.replaceAll("\\s", "_");
			// Vertex 0 is written as 1, followed by the text form of its Point_3.
			TC.println((u.index+1) + " " + label + " " + u.p);
		}
		TC.println("*Edges");
		for(Node[] e : edges(g))
			TC.println((e[0].index+1) + " " + (e[1].index+1));
		TC.ecritureSortieStandard();
		System.out.println("done");
	}
}
