// Stand-in for the TC text input/output library (no registry serves it): reading and writing text
// by redirection, with only the members that jdg calls. The input is either a file or the standard
// input; println writes either to a new file or to the standard output.
package tc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class TC {
	private static BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
	private static String nextLine = null; // the line read ahead, null until it is needed
	private static boolean lookedAhead = false;
	private static boolean inputIsFile = false; // the standard input is never closed
	private static PrintStream output = System.out;

	/** Reads from now on from the given file. */
	public static void lectureDansFichier(String filename) {
		try {
			switchInput(new BufferedReader(new FileReader(filename)), true);
		} catch (FileNotFoundException e) {
			throw new Error("Error: file not found: " + filename);
		}
	}

	/** Reads from now on from the standard input. */
	public static void lectureEntreeStandard() {
		switchInput(new BufferedReader(new InputStreamReader(System.in)), false);
	}

	private static void switchInput(BufferedReader reader, boolean isFile) {
		try {
			if (inputIsFile)
				input.close();
		} catch (IOException e) {
		}
		input = reader;
		inputIsFile = isFile;
		lookedAhead = false;
		nextLine = null;
	}

	private static void lookAhead() {
		if (lookedAhead)
			return;
		try {
			nextLine = input.readLine();
		} catch (IOException e) {
			throw new Error(e);
		}
		lookedAhead = true;
	}

	/** The next line of the input, without its end of line; null at the end of the input. */
	public static String lireLigne() {
		lookAhead();
		lookedAhead = false;
		return nextLine;
	}

	/** True when no line is left in the input. */
	public static boolean finEntree() {
		lookAhead();
		return nextLine == null;
	}

	/** The blank-separated words of a line (an empty array for a blank line). */
	public static String[] motsDeChaine(String line) {
		String trimmed = line.trim();
		if (trimmed.isEmpty())
			return new String[0];
		return trimmed.split("\\s+");
	}

	/** println writes from now on to a new file of that name. */
	public static void ecritureDansNouveauFichier(String filename) {
		try {
			switchOutput(new PrintStream(filename));
		} catch (FileNotFoundException e) {
			throw new Error("Error: cannot write file " + filename);
		}
	}

	/** println writes from now on to the standard output. */
	public static void ecritureSortieStandard() {
		switchOutput(System.out);
	}

	private static void switchOutput(PrintStream stream) {
		if (output != System.out)
			output.close();
		output = stream;
	}

	public static void println(Object o) {
		output.println(o);
	}
}
