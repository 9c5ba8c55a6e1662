package jdg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jdg.graph.AdjacencyListGraph;
import jdg.io.GraphReader_MTX;

/**
 * Test inputs: files written in a temporary folder and graphs read from them
 */
public class Graphs {
	/** A cycle 0-1-...-(n-1)-0 plus the given chords, in MTX format (1-based pairs). */
	public static String cycle(int n, int... chords) {
		StringBuilder s = new StringBuilder("%%MatrixMarket matrix coordinate pattern symmetric\n");
		// One entry per cycle edge plus one per chord pair; for example cycle(10, 2, 7) declares
		// 11 entries.
		s.append(n + " " + n + " " + (n + chords.length / 2) + "\n");
		for (int i = 0; i < n; i++)
			s.append((i + 1) + " " + ((i + 1) % n + 1) + "\n");
		// Chords come as 0-based pairs. An odd number of values throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < chords.length; i += 2)
			s.append((chords[i] + 1) + " " + (chords[i + 1] + 1) + "\n");
		return s.toString();
	}

	public static String write(File folder, String name, String content) throws IOException {
		File f = new File(folder, name);
		Files.write(f.toPath(), content.getBytes());
		return f.getPath();
	}

	public static AdjacencyListGraph read(File folder, String name, String mtx) throws IOException {
		return new GraphReader_MTX().read(write(folder, name, mtx));
	}
}
