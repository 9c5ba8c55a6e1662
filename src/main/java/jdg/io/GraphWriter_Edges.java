package jdg.io;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/**
Graph writer in <tt>.edges</tt> format: one line "u v" per edge, with indices starting at 0.
*/
public class GraphWriter_Edges extends GraphWriter
{
	@Override
	public void write(AdjacencyListGraph g, String filename)
	{
		System.out.print("Writing graph in Edge Lists format ("+ filename +")...");
		TC.ecritureDansNouveauFichier(filename);
		// Each edge appears once, lower index first, e.g. "0 3", with no header line.
		for(Node[] e : edges(g))
			TC.println(e[0].index + " " + e[1].index);
		TC.ecritureSortieStandard();
		System.out.println("done");
	}
}
