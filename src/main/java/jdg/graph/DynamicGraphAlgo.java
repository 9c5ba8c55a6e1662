package jdg.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to study dynamic (temporal) networks (realized by sequence of graphs)
 *
 */
public class DynamicGraphAlgo{


	/**
	 * Return true if the vertex u (whose index must be valid in g1) has at least one neighbor
	 */
	public static boolean doExist(AdjacencyListGraph g1,Node u) {
		// An index outside g1 throws; an isolated vertex counts as absent.
		if(u.index>=0 && u.index < g1.sizeVertices()){
			if(u.degree()==0)
				return false;
			else return true;
		}
		else throw new Error("Wrong vertex index");
	}

	/**
	 * Return true if the vertex u2 is new (respect to the graph g1)
	 * (graph g2 is supposed to contain u2)
	 */
	public static boolean isNewNode(AdjacencyListGraph g1, AdjacencyListGraph g2, Node u2) {
		if(!doExist(g2,u2))
			throw new Error("Error: vertex "+u2.index+" not appearing in graph g2");
		Node u1=g1.getNode(u2.index);
		// A vertex with no neighbors in g1 counts as new.
		if(doExist(g1,u1)) // u2 is already in g1
		    return false;
	    else return true;
	}


	/**
	 * Return true if the edge (u2,v2) is new (respect to the graph g1)
	 * (graph g2 is supposed to contain the edge (u2,v2))
	 */
	public static boolean isNewEdge(AdjacencyListGraph g1, AdjacencyListGraph g2, Node u2, Node v2) {
		if(!g2.adjacent(u2,v2))
			throw new Error("Error: edge "+u2.index+", "+v2.index+") not appearing in graph g2");
		Node u1=g1.getNode(u2.index);
		Node v1=g1.getNode(v2.index);
		// Nodes are matched across graphs only by index.
		if(g1.adjacent(u1,v1)) // u2,v2 is already in g1
			return false;
		else return true;
	}

	
	/**
	 * Return true if the edge (u1,v1) is removed (respect to the graph g2)
	 * (graph g1 is supposed to contain the edge (u1,v1))
	 */
	public static boolean isRemovedEdge(AdjacencyListGraph g1, AdjacencyListGraph g2, Node u1, Node v1) {
		if(!g1.adjacent(u1,v1))
			throw new Error("Error: edge "+u1.index+", "+v1.index+") not appearing in graph g1");
	    Node u2=g2.getNode(u1.index);
	    Node v2=g2.getNode(v1.index);
	    if(g2.adjacent(u2,v2)) // u2,v2 is still in g2
		return false;
	    else return true;
	}

	/**
	 * Return a list of new neighbors to u, that is nodes appearing in g2 (sub-network) but not in g1
	 */
	public static List<Node> getNewNeighbors(AdjacencyListGraph g1, AdjacencyListGraph g2, Node u){
	    ArrayList<Node> result=new ArrayList<Node>();
	    Node u1=g1.getNode(u.index);
	    // u must come from g2; each neighbor is checked for adjacency in g1 through nodes of the
	    // same index.
	    for(Node v:u.neighbors){
		Node v1=g1.getNode(v.index);
		if(!g1.adjacent(u1,v1)) // u,v is new in g2
		    result.add(v);
	    }
	    return result; // new edges in g2 (sub-network)
	}


	/**
	 * Return a list of removed neighbors to u, that is nodes appearing in g1 (base graph) but not in g2
	 */
	public static List<Node> getRemovedNeighbors(AdjacencyListGraph g1, AdjacencyListGraph g2, Node u){
	    ArrayList<Node> result=new ArrayList<Node>();
	    Node u1=g1.getNode(u.index);
	    for(Node v1:u1.neighbors){
		Node v=g2.getNode(v1.index);
		// This tests g1 against u and the g2 node, not g2 itself.
		if(!g1.adjacent(u,v)) // u,v was removed in g2
		    result.add(v1);
	    }
	    return result; // removed edges in g2 (sub-network)
	}


	/**
	 * Return a list of neighbors of u (that is nodes appearing in both g1 and g2 with same label), and that have not been changed (that is adjacent in both g1 and g2)
	 */
	public static List<Node> getUnchangedNeighbors(AdjacencyListGraph g1, AdjacencyListGraph g2, Node u){
	    // u must be the very node instance held by g2, not just one with the same index.
	    if(g2.getNode(u.index)!=u)
		throw new Error("Wrong vertex u"+u.index);
	    ArrayList<Node> result=new ArrayList<Node>();
	    Node u1=g1.getNode(u.index);
	    for(Node v:u.neighbors){
		Node v1=g1.getNode(v.index);
		if(g1.adjacent(u1,v1)) // u,v is in both g1 and g2
		    result.add(v);
	    }
	    return result; // list of unchanged neighbors of u
	}
}
