package jdg.io;

import Jcg.geometry.Point_3;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/**
Graph reader in MatrixMarket (<tt>.mtx</tt>) files.

<p>
Lines starting with '%' are comments; the first other line gives the numbers of rows, columns and
entries; each entry line "i j [value]" is an edge between vertices i-1 and j-1.<br>
*/
public class GraphReader_MTX extends GraphReader
{
	@Override
	public AdjacencyListGraph read(String filename)
	{
		System.out.print("Reading graph in MTX format ("+ filename +")...");
		TC.lectureDansFichier(filename);
		String[] tabFrom = nextWords();
		// Only the first number is used; the vertices 0..n-1 get a fresh point and no color.
		int n = Integer.parseInt(tabFrom[0]);
		AdjacencyListGraph g = new AdjacencyListGraph(n);
		for(int i = 0; i < n; i++)
			g.addNode(new Node(i, new Point_3(), null));

		// An edge given in both triangles, or repeated, ends up stored once.
		while((tabFrom = nextWords()) != null)
		{
			// MTX indices start at 1: the entry "1 2" joins vertices 0 and 1. Any value after the
			// two indices is ignored.
			Node v1 = g.getNode(Integer.parseInt(tabFrom[0])-1);
			Node v2 = g.getNode(Integer.parseInt(tabFrom[1])-1);
			// An index of 0, or one above n, has no vertex and stops the reading with an Error.
			if(v1 == null || v2 == null)
				throw new Error("Error: wrong vertex indices " + tabFrom[0] + " " + tabFrom[1]);
			// Add the edge if not already present and if the two end vertices are not identical.
			if(v1 != v2 && !g.adjacent(v1, v2))
				g.addEdge(v1, v2);
		}
		TC.lectureEntreeStandard();
		System.out.println("done (" + g.sizeVertices() + " vertices, " + g.sizeEdges() + " edges)");
		return g;
	}

	/**
	 * Read the coordinates of the vertices: a line "n d" (d = 2 or 3), then one line of d numbers
	 * per vertex, in index order.
	 */
	@Override
	public void readGeometry(AdjacencyListGraph g, String filename)
	{
		System.out.print("Reading coordinates in MTX format ("+ filename +")...");
		TC.lectureDansFichier(filename);
		String[] tabFrom = nextWords();
		int n = Integer.parseInt(tabFrom[0]);
		int d = Integer.parseInt(tabFrom[1]);
		// Coordinates are matched to vertices by line order, so the counts must agree.
		if(n != g.sizeVertices())
			throw new Error("Error: " + n + " coordinates for " + g.sizeVertices() + " vertices");
		for(Node u : g.vertices)
		{
			tabFrom = nextWords();
			// With d = 2 the vertex lies in the plane z = 0.
			double z = d == 3 ? Double.parseDouble(tabFrom[2]) : 0.0;
			u.p = new Point_3(Double.parseDouble(tabFrom[0]), Double.parseDouble(tabFrom[1]), z);
		}
		TC.lectureEntreeStandard();
		System.out.println("done");
	}

	// The words of the next line that is neither blank nor a comment, null at the end of the file.
	private String[] nextWords()
	{
		while(!TC.finEntree())
		{
			String[] tabFrom = TC.motsDeChaine(TC.lireLigne());
			// Blank lines give no words and are skipped; lines starting with '%', including the
			// header, are skipped too.
			if(tabFrom.length > 0 && tabFrom[0].charAt(0) != '%')
				return tabFrom;
		}
		return null;
	}
}
