package jdg;

/**
 * The drawing settings
 */
public class Config {
	// Size of the drawing area in layout units; the start temperature width/10 is the maximum of
	// the temperature bar.
	public static double width = 200;
	public static double height = 200;
	public static boolean useGridComputations = false;
}
