package jdg.io;

import java.math.BigDecimal;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/** The class ExportToIpe allows to export a graph to the Ipe format.
 * Given a graph and its layout it prints an Ipe representation of it.*/
public class ExportToIpe
{
	/**
	 * write the graph with its current layout to an Ipe file
	 * @param g AdjacencyListGraph : the graph
	 * @param layout float[][] : the colors (r, g, b) of the vertices
	 * @param filename : the name of the output file
	 * */
	public void write(AdjacencyListGraph g, float[][] layout, String filename)
	{
		System.out.print("Exporting graph layout to file in Ipe format ("+ filename +")...");
		// Everything printed through TC now goes to the file until ecritureSortieStandard restores
		// standard output.
		TC.ecritureDansNouveauFichier(filename);
		//first we copy the header of the sample Ipe file
		writeHeader("images/sample.ipe");
		// Edges are written before vertices, so the vertex marks come after the edge paths in the
		// page.
		writeEdges(g);
		writeVertices(g, layout);
		writeEnd();
		TC.ecritureSortieStandard();
        System.out.println("done");
	}
	
	private void writeEdge(Node u, Node v, int r, int g, int b)
	{
		String color="black";
		String line="<path layer=\"alpha\" stroke=\""+color+"\">";
		TC.println(line);
		double x = u.getPoint().getX().doubleValue();
		double y = u.getPoint().getY().doubleValue();
		line = x + " "+ y +" m";
        TC.println(line);
        x = v.getPoint().getX().doubleValue();
        y = v.getPoint().getY().doubleValue();
        line = x + " "+ y +" l";
        TC.println(line);
		TC.println("</path>");
	}
	
	private void writeVertex(Node u, float r, float g, float b)
	{
	    double x = u.getPoint().getX().doubleValue();
        double y = u.getPoint().getY().doubleValue();
        String pos = x + " "+ y ;
        // Channels are expected in 0..255 and scaled to Ipe's 0..1 range with 3 decimals, e.g. 128
        // gives 0.502.
        String color = round(r/255.0f,3)+ " "+round(g/255.0f,3)+ " "+round(b/255.0f,3) ;
		String line="<use name=\"mark/disk(sx)\" pos=\""+pos+"\" size=\"large\" stroke=\""+color+"\"/>";
		TC.println(line);
	}
	
	private void writeEdges(AdjacencyListGraph graph)
	{
		if(graph == null)
			return;
		
		for(Node u : graph.vertices)
		{
			for(Node v : u.neighbors)
			{
				// Each edge is written once, from its lower-index end
				if(v != null && v.index > u.index)
				{
					writeEdge(u, v, 0, 0,0);
				}
				
			}
		}
	}

	
	
	/**
	 * layout needs one row of at least 3 values per vertex, in the same order as graph.vertices.
	 */
	private void writeVertices(AdjacencyListGraph graph, float[][] layout)
	{
		if(graph == null)
			return;
		
		int i = 0;

		for(Node u : graph.vertices)
		{
			writeVertex(u, layout[i][0], layout[i][1], layout[i][2]);
			i++;
		}
		
	}
	
	/**
	 * copy the header of a data file to the output data file
	 * @param inputFile : the name of the original data file which contains the header to copy
	 * */
	private void writeHeader(String inputFile)
	{
        // Copies the template except any line containing the closing page or ipe tag; writeEnd
        // appends both after the graph.
        TC.lectureDansFichier(inputFile);
        while(!TC.finEntree()){
            String line = TC.lireLigne();
            if(!(line.contains("</page>")|| line.contains("</ipe>"))){
                TC.println(line);
            } 
            
        }
        TC.lectureEntreeStandard();
	}
	
	/**
     * Write the end of the graph information to the output data file 
     * */
    private void writeEnd()
    {
        TC.println("</page>");
        TC.println("</ipe>");
    }
    
    private static BigDecimal round(float d, int decimalPlace) {
        // Going through Float.toString keeps the short decimal form, so 0.1f rounds from 0.1
        // rather than from its binary expansion.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd;
    }
}
