/*
 * Sets up the shared conversion pipeline to read Pajek .net files and write MatrixMarket .mtx
 * files. main prints the banner, needs at least two arguments and does not check that the input
 * exists. The inherited convert verifies suffixes, then reads, writes and prints graph info.
 */
package jdg.conversion;

import jdg.io.GraphReader_Pajek;
import jdg.io.GraphWriter_MTX;

/**
 * Converter from Pajek format (*.net) to MTX (MatrixMarket) format (*.mtx)
 *
 */
public class Pajek2MTX extends GraphConversion{
	   
	public Pajek2MTX()
	{
		graphReader= new GraphReader_Pajek();
		graphWriter= new GraphWriter_MTX();
		inputFormat= ".net";
		outputFormat= ".mtx";
	}
		
		  public String toString()
		  {			
		   return headerString +
					"Performing conversion from Pajek (.net) to MTX format"
					;
		  }
		
		  public static void main(String[] args)
		  {
			  GraphConversion g= new Pajek2MTX();
		    System.out.println(g.toString());
		    if(args.length<2)
		    {
		      System.out.println("Error: missing argument");
		      System.exit(0);
		    }
		    g.convert(args);
		  }
}
