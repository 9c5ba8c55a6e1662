/*
 * Converts a MatrixMarket graph to Pajek, optionally merging coordinates from a separate file
 * before writing. The reader, writer and suffixes are set as in the other converters, but convert
 * is replaced and so does its own argument handling.
 */
package jdg.conversion;

import jdg.io.GraphReader_MTX;
import jdg.io.GraphWriter_Pajek;

/**
 * Converter from MTX format (*.mtx) to Pajek format (*.net)
 *
 */
public class Mtx2Pajek extends GraphConversion {
	
	public Mtx2Pajek()
	{
		graphReader= new GraphReader_MTX();
		graphWriter= new GraphWriter_Pajek();
		inputFormat= ".mtx";
		outputFormat= ".net";
	}
	
	@Override
	public void convert(String args[])
	{
		String geometry= null;
		String input, output;
		
		// Two arguments mean input and output; three put a coordinate file in the middle, e.g.
		// "g.mtx xy.mtx g.net". The inherited suffix check is never called here, so extensions are
		// not verified.
		if(args.length==2) {
			input= args[0];
			output= args[1];
		}
		else if(args.length==3) {
			input= args[0];
			geometry= args[1];
			output= args[2];
		}
		else throw new Error("Mtx2Pajek converter (Error): wrong number of arguments");
		
		graph= graphReader.read(input);
		// Geometry is attached to the graph already read, before writing, so the written output
		// can include positions.
		if(geometry !=null) graphReader.readGeometry(graph, geometry);
		graphWriter.write(graph, output);
		System.out.println(graph.info());
	}	
	
	public String toString()
	{			
	  return headerString + "Performing conversion from MTX to Pajek format";
	}
	
	  public static void main(String[] args)
	  {
	    GraphConversion g= new Mtx2Pajek();
	    System.out.println(g.toString());
	    if(args.length<2)
	    {
	      System.out.println("Error: missing argument");
	      System.exit(0);
	    }
	    g.convert(args);
	  }
	
	
}
