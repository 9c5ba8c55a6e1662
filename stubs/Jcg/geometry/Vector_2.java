// Stand-in for the Jcg geometry library's Vector_2 (no registry serves Jcg): a vector of the plane
// with only the members that jdg calls.
package Jcg.geometry;

public class Vector_2 {
	public double x, y;

	public Vector_2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Vector_2 multiplyByScalar(double s) {
		return new Vector_2(x * s, y * s);
	}
}
