/*
 * Sets up the shared conversion pipeline to read edge-list files and write MatrixMarket files.
 * main prints the banner, requires two arguments and exits if the input file is missing. It then
 * lets convert verify both extensions before reading and writing.
 */
package jdg.conversion;

import jdg.io.GraphReader_Edges;
import jdg.io.GraphWriter_MTX;

/**
 * Converter from Edge List format (*.edges) to MTX format (*.mtx) 
 */

public class Edges2MTX extends GraphConversion {
    
	public Edges2MTX()
	{
		graphReader= new GraphReader_Edges();
		graphWriter= new GraphWriter_MTX();
		inputFormat= ".edges";
		outputFormat= ".mtx";
	}
			
	public String toString()
	{			
	  return headerString +
			"Performing conversion from Edge List to MTX format"
			;
	}
	
	  public static void main(String[] args)
	  {
	    GraphConversion conv= new Edges2MTX();
	    System.out.println(conv.toString());
	    if(args.length<2)
	    {
	      System.out.println("Error: missing argument(s)");
	      System.exit(0);
	    }
	    conv.checkFileExist(args[0]);
	    conv.convert(args);
	  }
	
	
}
