/*
 * Sets up the shared conversion pipeline to read MatrixMarket graphs and write edge lists. main
 * prints the banner, needs at least two arguments and checks that the input exists. convert then
 * verifies the .mtx and .edges suffixes before reading and writing.
 */
package jdg.conversion;

import jdg.io.GraphReader_MTX;
import jdg.io.GraphWriter_Edges;

/**
 * Converter from MTX format to Edge List format (*.edges)
 *
 */
public class Mtx2Edges extends GraphConversion {
    
	public Mtx2Edges()
	{
		graphReader= new GraphReader_MTX();
		graphWriter= new GraphWriter_Edges();
		inputFormat= ".mtx";
		outputFormat= ".edges";
	}
			
	public String toString()
	{			
	  return headerString +
			"Performing conversion from MTX to Edge List (.edges) format"
			;
	}
	
	  public static void main(String[] args)
	  {
	    GraphConversion g= new Mtx2Edges();
	    System.out.println(g.toString());
	    if(args.length<2)
	    {
	      System.out.println("Error: missing argument");
	      System.exit(0);
	    }
	    g.checkFileExist(args[0]);
	    g.convert(args);
	  }
	
	
}
