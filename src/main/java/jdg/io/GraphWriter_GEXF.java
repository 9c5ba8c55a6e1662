/*
 * Writes g as an undirected static GEXF document: one node per vertex with its label and x, y, z
 * position, then one edge per pair from edges(g).
 */
package jdg.io;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/**
Graph writer in GEXF 1.2 format (Graph Exchange XML Format): an undirected graph whose nodes carry
their label and position.
*/
public class GraphWriter_GEXF extends GraphWriter
{
	@Override
	public void write(AdjacencyListGraph g, String filename)
	{
		System.out.print("Writing graph in GEXF format ("+ filename +")...");
		TC.ecritureDansNouveauFichier(filename);
		TC.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		TC.println("<gexf xmlns=\"http://www.gexf.net/1.2draft\" xmlns:viz=\"http://www.gexf.net/1.2draft/viz\" version=\"1.2\">");
		TC.println("<graph mode=\"static\" defaultedgetype=\"undirected\">");
		TC.println("<nodes>");
		for(Node u : g.vertices)
		{
			// A vertex without a label is named from its index; vertex 7 becomes v7.
			String label = u.label == null ? "v" + u.index : u.label;
			// The ampersand is escaped first, so the ampersands that the later replacements add
			// are not escaped again.
			label = label.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
			TC.println("<node id=\"" + u.index + "\" label=\"" + label + "\">");
			TC.println("<viz:position x=\"" + u.p.x + "\" y=\"" + u.p.y + "\" z=\"" + u.p.z + "\"/>");
			TC.println("</node>");
		}
		TC.println("</nodes>");
		TC.println("<edges>");
		// Edge ids count from 0 in the order edges(g) returns the pairs.
		int id = 0;
		for(Node[] e : edges(g))
			TC.println("<edge id=\"" + (id++) + "\" source=\"" + e[0].index + "\" target=\"" + e[1].index + "\"/>");
		TC.println("</edges>");
		TC.println("</graph>");
		TC.println("</gexf>");
		// Switches TC back to standard output so later prints do not go into the file.
		TC.ecritureSortieStandard();
		System.out.println("done");
	}
}
