/*
 * Sets up the shared conversion pipeline to read Pajek .net files and write GEXF. main prints the
 * banner and needs at least two arguments. It skips the input existence check, leaving suffix
 * checks and the read and write to the inherited convert.
 */
package jdg.conversion;

import jdg.io.GraphReader_Pajek;
import jdg.io.GraphWriter_GEXF;

/**
 * Converter from Pajek format (*.net) to GEXF (*.gexf)
 *
 */
public class Pajek2Gexf extends GraphConversion{
	   
	public Pajek2Gexf()
	{
		graphReader= new GraphReader_Pajek();
		graphWriter= new GraphWriter_GEXF();
		inputFormat= ".net";
		outputFormat= ".gexf";
	}
		
		
		  public String toString()
		  {			
			  return headerString +
					"Performing conversion from Pajek (.net) to GEXF format"
					;
		  }
		
		  public static void main(String[] args)
		  {		  
			 GraphConversion g= new Pajek2Gexf();
		    System.out.println(g.toString());
		    if(args.length<2)
		    {
		      System.out.println("Error: missing argument");
		      System.exit(0);
		    }
		    g.convert(args);
		  }

}
