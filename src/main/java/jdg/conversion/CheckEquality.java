/*
 * Loads two graphs, each in a format picked from its file extension (.net, .edges or .mtx), plus
 * optional separate coordinate files, then tests whether they describe the same graph. The
 * constructor parses the arguments, builds one reader per graph, reads both graphs and records
 * which sides carry geometry. check() relies on that state. It compares edges in both directions,
 * then compares vertex positions only when both sides have geometry. main runs the two steps in
 * that order.
 */
package jdg.conversion;

import Jcg.geometry.Point_3;

import java.util.Iterator;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;
import jdg.io.GraphReader;
import jdg.io.GraphReader_Edges;
import jdg.io.GraphReader_MTX;
import jdg.io.GraphReader_Pajek;

/**
 * Check if two input graphs are the same graph
 */
public class CheckEquality {
	
	/**
	 * Both graphs are filled by the constructor; check() matches their vertices by index, so equal
	 * graphs must use the same numbering.
	 */
	AdjacencyListGraph g1, g2;
	/**
	 * A flag becomes true when its graph has a coordinate file or is a .net file; check() compares
	 * geometry only when both flags are true.
	 */
	boolean geoCoord1= false;
	boolean geoCoord2= false;
	
	public CheckEquality(String[] args)
	{
		System.out.println("Checking equality between networks");
		GraphReader gr1= null;
		GraphReader gr2= null;
		String inputFormat1=null;
		String inputFormat2=null;
		String file1=null;
		String file2=null;
		String coord1=null;
		String coord2=null;
				
		// With three arguments the middle one is a separator that is never read. Neither geometry
		// flag is set, even for .net files, so check() skips coordinates.
		if(args.length==3)
		{
			inputFormat1= getFormat(args[0]);
			inputFormat2= getFormat(args[2]);
			file1= args[0];
			file2= args[2];
		}
		else if(args.length==4)
		{
			// The position of "-" tells which graph has a coordinate file. For example, "g1.net -
			// g2.mtx c2.mtx" sets coord2 to c2.mtx, and both flags become true because g1 is .net.
			if(args[1].equals("-"))
			{
				inputFormat1= getFormat(args[0]);
				inputFormat2= getFormat(args[2]);
				file1= args[0];
				file2= args[2];
				coord2=args[3];
				if(inputFormat1.equals("net")) geoCoord1= true; // check geometry for .net format
				geoCoord2=true;
			}
			else if(args[2].equals("-"))
			{
				inputFormat1= getFormat(args[0]);
				inputFormat2= getFormat(args[3]);
				file1= args[0];
				file2= args[3];
				coord1=args[1];
				geoCoord1= true;
				if(inputFormat2.equals("net")) geoCoord2= true; // check geometry for .net format
			}
			else
			{
				System.out.println(getError());
				System.exit(0);
			}
		}		
		else if(args.length==5)
		{
			// With five arguments args[2] is taken as the separator without being inspected.
			inputFormat1= getFormat(args[0]);
			inputFormat2= getFormat(args[3]);
			coord1=args[1];
			coord2=args[4];
			file1= args[0];
			file2= args[3];
			geoCoord1= true;
			geoCoord2= true;
		}		
		else
		{
			System.out.println(getError());
			System.exit(0);
		}
		
		// creating graph readers 1
		if(inputFormat1.equals("net")) gr1= new GraphReader_Pajek();
		else if(inputFormat1.equals("edges")) gr1= new GraphReader_Edges();
		else if(inputFormat1.equals("mtx")) gr1= new GraphReader_MTX();
		
		// creating graph readers 2
		if(inputFormat2.equals("net")) gr2= new GraphReader_Pajek();
		else if(inputFormat2.equals("edges")) gr2= new GraphReader_Edges();
		else if(inputFormat2.equals("mtx")) gr2= new GraphReader_MTX();
			
		// reading the input graphs
		g1= gr1.read(file1);
		g2= gr2.read(file2);
		
		// reading geometric coordinates (if present)
		if(coord1!=null) gr1.readGeometry(g1, coord1);
		// Coordinates are loaded into the graph just read, so this must follow the read calls.
		if(coord2!=null) gr2.readGeometry(g2, coord2);
		
		System.out.println(g1.info());
		System.out.println(g2.info());
		
	}
	
	/**
	 * Check if the two input graphs are equal, i.e.:<br>
	 * (a) if the connectivity is the same
	 * (b) if the geometric coordinates are the same (with tolerance 1e-5)
	 */
	public boolean check()
	{
		// Two points closer than 1e-5 count as the same position.
		double tolerance= 1e-5;
		
		// checking connectivity
		for(Node u: g1.vertices)
			for(Node v: u.neighbors)
			{
				// Each edge (u,v) of g1 must join the same-indexed nodes in g2. For example, if g2
				// lacks edge (3,7), this prints "(3, 7)" and returns false at the first mismatch.
				Node U= g2.getNode(u.index);
				Node V= g2.getNode(v.index);
				if(!g2.adjacent(U, V)) 
				{
					System.out.println("error: wrong adjacent nodes ("+u.index+", "+v.index+")");
					return false;
				}
			}
		System.out.println("\tall edges in g1 appear also in g2");
		
		// The reverse pass catches edges present only in g2, so passing both loops means the edge
		// sets match.
		for(Node u: g2.vertices)
			for(Node v: u.neighbors)
			{
				Node U= g1.getNode(u.index);
				Node V= g1.getNode(v.index);
				if(!g1.adjacent(U, V)) 
				{
					System.out.println("error: wrong adjacent nodes ("+u.index+", "+v.index+")");
					return false;
				}
			}
		
		System.out.println("\tall edges in g2 appear also in g1");
		System.out.println("Connectivity checked: ok");
		if(geoCoord1 && geoCoord2)
		{
			// checking geometric coordinates
			for(Node u: g1.vertices)
			{
				Node U= g2.getNode(u.index);
				Point_3 p1=u.p;
				Point_3 p2= U==null ? null : U.p;
				// Points farther apart than 1e-5, or a vertex missing from g2, fail the test.
				if(p2==null || p1.distanceFrom(p2).doubleValue() > tolerance)
				{
					System.out.println("error: wrong geometric coordinates"+"\n");
					System.out.println("\t"+u.index+": "+p1);
					System.out.println("\t"+u.index+": "+p2);
					return false;
				}
			}
			System.out.println("Geometry checked: ok");
		}
		else System.out.println("No geometry to check");
		
		System.out.println("Equality test done: ok");
		return true;
	}
	
    /**
     * Builds the usage text printed before exiting on a bad argument count.
     */
    public String getError()
    {
    	String result= "Error: wrong number of input parameters (at least 3 and max 5 parameters)\n";
    	result += "Examples: "+"\n";
    	result +=	"\t graph1.net - graph2.edges"+"\n";
    	result +=	"\t graph1.mtx coord1.mtx - graph2.edges"+"\n";
    	result +=	"\t graph1.mtx coord1.mtx - graph2.mtx coord2.mtx"+"\n";
    	return result;
    }

	    /**
	     * Maps an extension to a format key, e.g. "a.edges" to "edges". Any other suffix throws an
	     * Error, which stops the program.
	     */
	    public String getFormat(String file)
	    {
	    	if(file.endsWith(".mtx")) return "mtx";
	    	else if(file.endsWith(".edges")) return "edges";
	    	else if(file.endsWith(".net")) return "net";
	    	else throw new Error("Error: graph format not supported");
	    }

	    
	  /**
	   * The boolean from check() is discarded; the outcome appears only in the printed messages.
	   */
	  public static void main(String[] args)
	  {
		  CheckEquality test= new CheckEquality(args);
		  test.check();
	  }
	
	
}
