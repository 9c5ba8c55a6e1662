// Stand-in for the Jcg library's IO class (no registry serves Jcg): the same text input as tc.TC,
// under the English names that jdg calls.
package Jcg.io;

import tc.TC;

public class IO {
	public static void readTextFile(String filename) {
		TC.lectureDansFichier(filename);
	}

	public static void readStandardInput() {
		TC.lectureEntreeStandard();
	}

	public static String readLine() {
		return TC.lireLigne();
	}

	public static boolean endInput() {
		return TC.finEntree();
	}

	public static String[] wordsFromString(String line) {
		return TC.motsDeChaine(line);
	}
}
