// Stand-in for the Jcg geometry library's Point_2 (no registry serves Jcg): a point of the plane
// with only the members that jdg calls.
package Jcg.geometry;

public class Point_2 {
	public double x, y;

	public Point_2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}

	public static Point_2 midPoint(Point_2 p, Point_2 q) {
		return new Point_2((p.x + q.x) / 2.0, (p.y + q.y) / 2.0);
	}

	/** The vector from this point to q. */
	public Vector_2 minus(Point_2 q) {
		return new Vector_2(q.x - x, q.y - y);
	}

	/** This point moved by v (a new point). */
	public Point_2 sum(Vector_2 v) {
		return new Point_2(x + v.x, y + v.y);
	}

	/** Moves this point by v. */
	public void translateOf(Vector_2 v) {
		x += v.x;
		y += v.y;
	}

	public Double squareDistance(Point_2 q) {
		return (x - q.x) * (x - q.x) + (y - q.y) * (y - q.y);
	}

	public String toString() {
		return x + " " + y;
	}
}
