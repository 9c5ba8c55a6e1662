// Stand-in for the Jcg geometry library's Point_3 (no registry serves Jcg): a point of space with
// only the members that jdg calls. The layout moves a point through its public coordinates.
package Jcg.geometry;

public class Point_3 {
	public double x, y, z;

	/** The origin. */
	public Point_3() {
	}

	public Point_3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}

	public Double getZ() {
		return z;
	}

	public Double distanceFrom(Point_3 q) {
		return Math.sqrt((x - q.x) * (x - q.x) + (y - q.y) * (y - q.y) + (z - q.z) * (z - q.z));
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
