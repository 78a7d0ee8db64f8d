/*
 * Shape for one straight edge run between two points, used in collision tests. updateBounds stores
 * the endpoints and grows their box by a radius plus the padding. The two crosses methods test
 * this run against a HitTester or a point pair, using computeMargin. findCollision compares two
 * runs by segment distance and returns a direct hit, a near hit or null.
 */
package app.layout;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;

class EdgeShape extends AbstractShape
{
	private final Edge edge;
	private Point fromRect;
	private Point toRect;
	private double spacing;
	private double padding;
	private double minX;
	private double minY;
	private double maxX;
	private double maxY;
	private Rect cachedRect;

	/**
	 * Leaves the endpoints and bounds unset, so updateBounds must run before the bounds or the
	 * crossing tests are used.
	 */
	EdgeShape(Edge edge, double spacing, double padding)
	{
		this.edge = edge;
		this.spacing = spacing;
		this.padding = padding;
	}

	EdgeShape(Edge edge, Point fromRect, Point toRect, double spacing, double padding)
	{
		this(edge, spacing, padding);
		updateBounds(fromRect, toRect, spacing, padding);
	}

	void updateBounds(Point fromRect, Point toRect, double spacing, double padding)
	{
		this.fromRect = fromRect;
		this.toRect = toRect;

		// When GeometryUtil reports the run as horizontal or vertical, the radius is half the
		// spacing; otherwise it is the full spacing. Example: with radius 2 and padding 1,
		// endpoints (0,0) and (10,0) give x from -3 to 13 and y from -3 to 3.
		double radius = GeometryUtil.isHorizontal(fromRect, toRect) || GeometryUtil.isVertical(fromRect, toRect) ? 0.5D * spacing : spacing;
		minX = Math.min(fromRect.x, toRect.x) - radius - padding;
		minY = Math.min(fromRect.y, toRect.y) - radius - padding;
		maxX = Math.max(fromRect.x, toRect.x) + radius + padding;
		maxY = Math.max(fromRect.y, toRect.y) + radius + padding;
	}

	public Edge getEdge()
	{
		return edge;
	}

	public Point getFromRect()
	{
		return fromRect;
	}

	public Point getToRect()
	{
		return toRect;
	}

	public double getSpacing()
	{
		return spacing;
	}

	public double getPadding()
	{
		return padding;
	}

	public double getMinX()
	{
		return minX;
	}

	public double getMaxX()
	{
		return maxX;
	}

	public double getMinY()
	{
		return minY;
	}

	public double getMaxY()
	{
		return maxY;
	}

	public boolean crosses(Edge edge, double d1, double d2, HitTester hitTester, CollisionResult collisionResult)
	{
		// A near hit already recorded in collisionResult drops the padding term from the margin. A
		// null result counts as no near hit.
		double margin = computeMargin(d1, d2, collisionResult == null || !CollisionResult.isNearHit(collisionResult));
		return hitTester.hits(fromRect, toRect, margin);
	}

	boolean crosses(Edge edge, double d1, double d2, Point pt1, Point pt2, CollisionResult collisionResult)
	{
		double margin = computeMargin(d1, d2, collisionResult == null || !CollisionResult.isNearHit(collisionResult));
		double dist = GeometryUtil.segmentDistance
		(
			getFromRect().x, getFromRect().y,
			getToRect().x, getToRect().y,
			pt1.x, pt1.y,
			pt2.x, pt2.y
		);
		// A distance of zero counts as a crossing even when the margin is zero.
		return dist == 0.0D || dist < margin;
	}

	CollisionResult findCollision(EdgeShape eshape, EdgeShape shape[][])
	{
		// Runs of the same edge reference never collide. This includes a run tested against itself
		// and two runs that both have no edge.
		if (eshape.getEdge() == getEdge())
			return null;
		double dist = GeometryUtil.segmentDistance(
			getFromRect().x, getFromRect().y, getToRect().x, getToRect().y,
			eshape.getFromRect().x, eshape.getFromRect().y, eshape.getToRect().x, eshape.getToRect().y);

		// Runs closer than 0.001 count as touching, so both the direct-hit and near-hit flags are
		// set.
		if (dist < 0.0010000000000000000D) {
			CollisionResult cres = new CollisionResult();
			CollisionResult.setDirectHit(cres, true);
			CollisionResult.setNearHit(cres, true);
			return cres;
		}

		// The margin uses the other run's spacing and padding with the padding term on, and is at
		// least 0.001. Example: this run has spacing 2 and padding 1, the other has spacing 4 and
		// padding 2; the term is max(1,2) - 0.5 = 1.5, so the margin is 2 + 1 + 1.5 = 4.5.
		double margin = Math.max(0.0010000000000000000D, computeMargin(eshape.getSpacing(), eshape.getPadding(), true));
		// A shared endpoint gives a near hit whatever the distance.
		if (dist < margin || hasSharedEndpoint(this, eshape)) {
			CollisionResult cres = new CollisionResult();
			CollisionResult.setNearHit(cres, true);
			return cres;
		} else {
			return null;
		}
	}

	/**
	 * Returns true only when the two edges share a node and each run has an endpoint within 0.001
	 * of one of its own edge's end points. Both edges' points are read from the first edge's
	 * graph. A null edge gives false.
	 */
	private boolean hasSharedEndpoint(EdgeShape eshape1, EdgeShape eshape2)
	{
		EdgeShape currentInstance = eshape1;
		Edge edge1 = eshape1.getEdge();
		eshape1 = eshape2;
		Edge edge2 = eshape2.getEdge();
		if (edge1 == null || edge2 == null)
			return false;
		Graph graph1 = (Graph)edge1.getGraph();
		if (edge1.source() != edge2.source()
			 && edge1.source() != edge2.target()
			 && edge1.target() != edge2.source()
			 && edge1.target() != edge2.target())
			return false;
		Point pt1 = graph1.getSourcePoint(edge1);
		Point pt2 = graph1.getTargetPoint(edge1);
		Point pt3 = graph1.getSourcePoint(edge2);
		Point pt4 = graph1.getTargetPoint(edge2);
		return (Point.distance(pt1, currentInstance.fromRect) < 0.0010000000000000000D
			 || Point.distance(pt1, currentInstance.toRect) < 0.0010000000000000000D
			 || Point.distance(pt2, currentInstance.fromRect) < 0.0010000000000000000D
			 || Point.distance(pt2, currentInstance.toRect) < 0.0010000000000000000D)
			 && (Point.distance(pt3, eshape1.fromRect) < 0.0010000000000000000D
			 || Point.distance(pt3, eshape1.toRect) < 0.0010000000000000000D
			 || Point.distance(pt4, eshape1.fromRect) < 0.0010000000000000000D
			 || Point.distance(pt4, eshape1.toRect) < 0.0010000000000000000D);
	}

	/**
	 * Returns half of d1 plus half this run's spacing. When flag is set, it also adds the larger
	 * of padding and d2, minus 0.5, never below zero. Example: d1 6, spacing 2, padding 1, d2 3,
	 * flag on gives 3 + 1 + 2.5 = 6.5.
	 */
	double computeMargin(double d1, double d2, boolean flag)
	{
		double d3 = flag ? Math.max(0.0D, Math.max(padding, d2) - 0.5D) : 0.0D;
		return 0.50D * d1 + 0.50D * spacing + d3;
	}

	/**
	 * Type 1 marks an edge run; PaddedRegion returns 2 and SimpleEdgeShape returns 3.
	 */
	public int getType()
	{
		return 1;
	}

	public Rect getRect()
	{
		if (cachedRect == null)
			cachedRect = new Rect(getMinX(), getMinY(), getMaxX() - getMinX(), getMaxY() - getMinY());
		return cachedRect;
	}

	static double getSpacing(EdgeShape eshape)
	{
		return eshape.spacing;
	}

	static double getPadding(EdgeShape eshape)
	{
		return eshape.padding;
	}
}
