package jdg.io;

import Jcg.geometry.Point_3;

import java.awt.Color;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/**
Graph reader in Pajek format.
*/
public class GraphReader_Pajek extends GraphReader
{
    // Function called to read a graph in Pajek format.
    @Override
    public AdjacencyListGraph read(String filename)
    {
        System.out.println("Reading a graph in Pajek format ("+ filename +")");
                
        TC.lectureDansFichier(filename);
    
        String ligne = TC.lireLigne();
        String[] tabFrom = TC.motsDeChaine(ligne);
    
        // Skip all the lines related to comments.
        while(tabFrom[0].charAt(0) == '%')
        {
            ligne = TC.lireLigne();
            tabFrom = TC.motsDeChaine(ligne);
        }
        
        // This line should be *Vertices followed by the number of vertices.
        if(tabFrom[0].equals("*Vertices") && tabFrom.length >= 2)
        {
            int n = Integer.parseInt(tabFrom[1]);
            AdjacencyListGraph g = new AdjacencyListGraph(n);
            
            // Read the vertices (one per line) and store them in the graph along with their vertex identifier.
            int i = 0;
            System.out.print("\tSetting vertices...");
            while(i < n)
            {
                ligne = TC.lireLigne();
                tabFrom = TC.motsDeChaine(ligne);
                            
                // Node indices follow line order; the id in the first column is not read, so the
                // k-th vertex line must be vertex k in the edge section.
                // Each vertex line must have at least five tokens: id, label, x, y, z.
                String label = tabFrom[1];
                double x = Double.parseDouble(tabFrom[2]);
                double y = Double.parseDouble(tabFrom[3]);
                double z = Double.parseDouble(tabFrom[4]);
                
                Point_3 p = new Point_3(Double.valueOf(x),Double.valueOf(y),Double.valueOf(z));
                Color color = null;
                g.addNode(new Node(i, p, color, label));
                i++;
            }
            System.out.println("done (" + g.sizeVertices() + ")");
            
            System.out.print("\tSetting edges...");
            // Should be the *Edges line.
            ligne = TC.lireLigne();
            tabFrom = TC.motsDeChaine(ligne);
            // Read the edges and store them in the graph using the vertex references for the starting and ending vertices.
            // Edges are encoded in the file as an index for the starting vertex followed by the index for the ending vertex.
            // These indices are different from the one in the array of vertices as they start with 1 instead of 0.
            i = 0;
            while(!TC.finEntree())
            {
                ligne = TC.lireLigne();
                tabFrom = TC.motsDeChaine(ligne);
                                
                // If there is no edge in the line, just skip it and go to the next one.
                if(tabFrom != null && tabFrom.length >= 2 && tabFrom[0].charAt(0) != '%')
                {
                    // Extract indices of starting and ending vertices of the edge.
                    int index1 = Integer.parseInt(tabFrom[0])-1;
                    int index2 = Integer.parseInt(tabFrom[1])-1;
                    
                    Node v1 = g.getNode(index1);
                    Node v2 = g.getNode(index2);
                    
                    if(v1 == null || v2 == null)
                    {
                        TC.lectureEntreeStandard();
                        throw new Error("Error: wrong vertex indices " + index1 + " " + index2);
                    }
                
                    // Add the edge if not already present and if the two end vertices are not identical.
                    if(v1 != v2 && !g.adjacent(v1, v2) && !g.adjacent(v2, v1))
                    {
                        g.addEdge(v1, v2);
                        i++;
                    }
                }
            }
            System.out.println("done (" + g.sizeEdges() + ")");
            System.out.println("Graph loaded (" + g.vertices.size() + " vertices)");
            // Input must be switched back to standard input, otherwise later TC reads keep reading
            // this file.
            TC.lectureEntreeStandard();
            return g;
        }
        else
        {
            TC.lectureEntreeStandard();
            throw new Error("Error: wrong file format (pajek format)");
        }
    }

    // Function used to read the geometrical information for the vertices in a graph according to the file format.
    @Override
    public void readGeometry(AdjacencyListGraph g, String inputData)
    {
            throw new Error("To be completed");
    }

    // Function used to read the age of each vertex.
    public void readVertexAges(AdjacencyListGraph g, String inputData)
    {
            throw new Error("To be completed");
    }

}
