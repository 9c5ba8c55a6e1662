/*
 * Sets up the shared conversion pipeline to read MatrixMarket graphs and write GEXF XML. main
 * needs at least two arguments but never checks that the input file exists. Suffix checks and the
 * read and write happen in the inherited convert.
 */
package jdg.conversion;

import jdg.io.GraphReader_MTX;
import jdg.io.GraphWriter_GEXF;

/**
 * Converter from MTX format (*.mtx) to GEXF format (Graph Exchange XML Format) (*.gexf)
 * 
 *
 */
public class Mtx2Gexf extends GraphConversion {
	
	public Mtx2Gexf()
	{
		graphReader= new GraphReader_MTX();
		graphWriter= new GraphWriter_GEXF();
		inputFormat= ".mtx";
		outputFormat= ".gexf";
	}
			
	public String toString()
	{			
	  return headerString +
			"Performing conversion from MTX to GEXF format";
	}
	
	  public static void main(String[] args)
	  {
	    GraphConversion g= new Mtx2Gexf();
	    System.out.println(g.toString());
	    if(args.length<2)
	    {
	      System.out.println("Error: missing argument");
	      System.exit(0);
	    }
	    g.convert(args);
	  }
	
	
}
