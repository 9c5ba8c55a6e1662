// Stand-in for the JMatComp library's MatrixUtilities (no registry serves JMatComp): only the
// printing of a matrix that jdg calls.
package JMatComp.linearalgebra;

public class MatrixUtilities {
	/** Prints the matrix, one row per line, entries separated by blanks. */
	public static void print(double[][] m) {
		for (double[] row : m) {
			StringBuilder line = new StringBuilder();
			for (double v : row)
				line.append(v).append(' ');
			System.out.println(line.toString().trim());
		}
	}
}
