package jdg.evaluation;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.DynamicGraphAlgo;
import jdg.graph.Node;

/**
 * A class to extract regions in a dynamic network
 *
 */
public class RegionExtraction {

	/**
	 * Compare nodes by their distortion (higher first), then by their visit order
	 *
	 */
	class NodeDistortionComparator implements Comparator<Node>{

		public double[] distortion;
		public int[] visitOrder;

		public NodeDistortionComparator(double[] distortion, int[] visitOrder){
			this.distortion=distortion;
			this.visitOrder=visitOrder;
		}

		@Override
		public int compare(Node u1, Node u2) {
			int index1=u1.index;
			int index2=u2.index;
			// Equal distortions are ordered by visit order, so earlier-discovered nodes come first
			// and the order is deterministic.
			if(distortion[index1]==distortion[index2]) {
			    if(visitOrder[index1] < visitOrder[index2])
				return -1;
			    if(visitOrder[index1] > visitOrder[index2])
				return 1;
			    return 0;
			}
			
			if(distortion[index1] > distortion[index2])
			    return -1; // to prioritize high distortion
			else
			    return 1;
		}
	}

	/**
	 * Visit breadth-first starting from a given vertex
	 */
	public List<Node> BFS(AdjacencyListGraph g, Node seed, int size, double[] distortion) {
		System.out.print("Extracting region (BFS traversal)...");
		int n=g.vertices.size();
		// The region must be strictly smaller than the graph.
		if(n==0 || size >= n)
			throw new Error("Error: wrong size of the region: "+size);

		int[] visited=new int[n];
		for(int j=0;j<n;j++)
			visited[j]=-1;

		LinkedList<Node> region=new LinkedList<Node>();
		visited[seed.index]=0;
		// The comparator reads the visited array live, so each node's order value must be set
		// before it is queued.
		NodeDistortionComparator nodeComparator=new NodeDistortionComparator(distortion,visited);
		PriorityQueue<Node> queue=new PriorityQueue<Node>(n, nodeComparator);
		queue.add(seed);
		int count=0;
		// The visit order of the next discovered vertex; the seed has order 0.
		int nextVisitOrder=1;
		while(!queue.isEmpty() && count < size){
			Node v=queue.poll();
			// The seed is polled first; the loop ends with size vertices, each added once.
			region.add(v);
			count++;
			List<Node> neighbors=v.neighbors;
			for(Node u:neighbors){
				if(visited[u.index]==-1){
					visited[u.index]=nextVisitOrder;
					queue.add(u);
					nextVisitOrder++;
				}
			}
		}
				

		System.out.println("done ("+region.size()+" vertices) ");
		return region;
	}

	/*
	 * Compute the total number of edges removed/added starting from a given subnetwork
	 */
	public double computeEnergy1(List<Node> region, AdjacencyListGraph g1, AdjacencyListGraph g2) {
		System.out.print("Computing energy of the region: ");
		// With no earlier graph there is nothing to compare, so the energy is zero.
		if(g1==null)
			return 0.0;
		if(g2==null)
			throw new Error("Error: graph not defined");
		// An empty or missing region throws instead of returning zero.
		if(region==null || region.size()==0)
			throw new Error("Error: wrong size/definition of the region: ");

		double energy=0;
		// An edge with both ends in the region is counted once from each end.
		for(Node u:region){ // for each vertex, compute edges removed/added
			List<Node> removedNeighbors=DynamicGraphAlgo.getRemovedNeighbors(g1, g2, u);
			List<Node> addedNeighbors=DynamicGraphAlgo.getNewNeighbors(g1,g2,u);
			if(removedNeighbors!=null)
				energy+=removedNeighbors.size();
			if(addedNeighbors!=null)
				energy+=addedNeighbors.size();
		}
		System.out.println(energy);
		return energy;
	}


	/*
	 * compute the total number of edges removed/added starting from a given subnetwork
	 */
	public double computeEnergy2(List<Node> region, AdjacencyListGraph g1, AdjacencyListGraph g2) {
		int newEdges=0;
		// u is taken from g2, and its nodes are looked up in g1 by index.
		for(Node u:region){
			Node u1=g1.getNode(u.index);
			for(Node v:u.neighbors){
				Node v1=g1.getNode(v.index);
				// Edges from g2 missing in g1, counted once per pair through the index order.
				if(!g1.adjacent(u1,v1))
				       if(u.index<v.index) // count (u,v) edge only once
				                     newEdges++;
			}
		}

		int removedEdges=0;
		for(Node u:region){
			Node u1=g1.getNode(u.index);
			for(Node v1:u1.neighbors){
				Node v=g2.getNode(v1.index);
				if(!g2.adjacent(u,v))
				       if(u.index<v.index) // count (u,v) edge only once
				                     removedEdges++;
			}
		}
		// The sum of new and removed edge counts.
		return newEdges+removedEdges;
	}
}
