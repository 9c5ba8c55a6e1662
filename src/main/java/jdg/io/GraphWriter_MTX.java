package jdg.io;

import java.util.List;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/**
Graph writer in MatrixMarket (<tt>.mtx</tt>) format: a symmetric pattern matrix, one entry per edge.
*/
public class GraphWriter_MTX extends GraphWriter
{
	@Override
	public void write(AdjacencyListGraph g, String filename)
	{
		System.out.print("Writing graph in MTX format ("+ filename +")...");
		// The edges are collected first because the header needs their count.
		List<Node[]> edges = edges(g);
		TC.ecritureDansNouveauFichier(filename);
		TC.println("%%MatrixMarket matrix coordinate pattern symmetric");
		// A square n x n matrix; the third number counts each edge once, as symmetric storage
		// expects.
		TC.println(g.sizeVertices() + " " + g.sizeVertices() + " " + edges.size());
		// Entries of the lower triangle (row >= column), with indices starting at 1.
		for(Node[] e : edges)
			TC.println((e[1].index+1) + " " + (e[0].index+1));
		TC.ecritureSortieStandard();
		System.out.println("done");
	}
}
