// Stand-in for the Jcg library's SharedVertexRepresentation (no registry serves Jcg): a mesh read
// from an OFF file as a table of points and a table of faces, with only the members jdg calls.
package Jcg.mesh;

import Jcg.geometry.Point_3;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class SharedVertexRepresentation {
	public int sizeVertices;
	public Point_3[] points;
	public int[][] faces; // the vertex indices of each face

	/**
	 * Reads an OFF file: "OFF", then "vertices faces edges", one "x y z" per vertex and one
	 * "k i1 ... ik" per face. Text after a '#' is a comment.
	 */
	public SharedVertexRepresentation(String filename) {
		List<String> words = new ArrayList<String>();
		try {
			for (String line : Files.readAllLines(Paths.get(filename))) {
				String text = line.split("#", 2)[0].trim();
				if (!text.isEmpty())
					for (String w : text.split("\\s+"))
						words.add(w);
			}
		} catch (IOException e) {
			throw new Error("Error: cannot read OFF file " + filename);
		}
		int next = words.get(0).endsWith("OFF") ? 1 : 0;
		sizeVertices = Integer.parseInt(words.get(next++));
		int sizeFaces = Integer.parseInt(words.get(next++));
		next++; // the edge count is not used
		points = new Point_3[sizeVertices];
		for (int i = 0; i < sizeVertices; i++, next += 3)
			points[i] = new Point_3(Double.parseDouble(words.get(next)),
					Double.parseDouble(words.get(next + 1)), Double.parseDouble(words.get(next + 2)));
		faces = new int[sizeFaces][];
		for (int i = 0; i < sizeFaces; i++) {
			faces[i] = new int[Integer.parseInt(words.get(next++))];
			for (int j = 0; j < faces[i].length; j++)
				faces[i][j] = Integer.parseInt(words.get(next++));
		}
	}
}
