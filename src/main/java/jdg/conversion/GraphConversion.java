package jdg.conversion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import jdg.graph.AdjacencyListGraph;
import jdg.io.GraphReader;
import jdg.io.GraphWriter;

/**
 * Converting graphs from various input formats to various output formats
 * 
 */
public abstract class GraphConversion {
	
	/**
	 * Subclass constructors set the reader, the writer and both extensions; convert and
	 * checkFormats rely on all four.
	 */
	GraphReader graphReader;
    GraphWriter graphWriter;
    AdjacencyListGraph graph;
    String inputFormat;
    String outputFormat;
    
    String headerString="Network formats converter (by Jane Doe, Example Institute, 2016)\n";
    
   
   /**
    * Read a graph from file (format is checked) and write to a new file (of a different format)
    * 
    * @param args: input parameters, first input filename, second output filename
    */
	   public void convert(String args[])
	   {
		   String input= args[0];
		   String output= args[1];
		   	
		   if(!checkFormats(input, output))
			   return;
		   graph= graphReader.read(input);
		   graphWriter.write(graph, output);
		   System.out.println(graph.info());
	   }
    
   /**
    * Compares file extensions only. The input is checked before the output, and the first mismatch
    * prints a message and returns false.
    */
   public boolean checkFormats(String input, String output)
   { 
	   if(!input.endsWith(inputFormat))
	   {
		   System.out.println("Error: wrong input format "+input);
		   return false;
	   }
	   
	   if(!output.endsWith(outputFormat))
	   {
		   System.out.println("Error: wrong output format "+output);
		   return false;
	   }
	   
	   return true;
   }
   
   public void checkFileExist(String input)
   {
	   Path filePath = Paths.get(input);
	   // notExists is false when existence cannot be determined, so only a file known to be
	   // missing stops the run here.
	   if (Files.notExists(filePath)) {
		 System.out.println("Error: input file not found: "+input);
		 System.exit(0);
		}
   }
	
}
