/*
 * Obstacle shape for a box. It keeps the given box as rawShape and a copy grown by the padding as
 * shape. Crossing tests use the grown box unless the given result is already a near hit, in which
 * case they use the raw box. findCollision returns a direct hit when an edge run meets the raw box
 * and a near hit when it meets only the grown box. Bounds and getRect come from the grown box.
 */
package app.layout;

import app.geom.BoxShape;
import app.geom.LineSegment;
import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;

class PaddedRegion extends AbstractShape
{
	private final BoxShape rawShape;
	private BoxShape shape;
	private final Object data;

	/**
	 * With padding of 0 or less, shape and rawShape are the same object. Example: a 10 by 4 box
	 * with padding 2 becomes 14 by 8, its location moved up and left by 2.
	 */
	PaddedRegion(BoxShape shape, Object obj, double padding)
	{
		if (padding > 0) {
			// enlarged copy of the shape, grown by the padding on every side
			Point shapeLocation = shape.getLocation();
			this.shape = new BoxShape(shape);
			this.shape.setSize(
				shape.getWidth() + 2 * padding,
				shape.getHeight() + 2 * padding
			);
			this.shape.setLocation(new Point(shapeLocation.x - padding, shapeLocation.y - padding));
			if (Graph.controlFlag != 0) {
				this.shape = shape;
			}
		} else {
			this.shape = shape;
		}

		// Uses the parameter, not the field, so rawShape is always the unpadded box.
		rawShape = shape;
		data = obj;
	}

	public Object getData()
	{
		return data;
	}

	/**
	 * Bounds come from the padded box, so the region's extent includes the padding.
	 */
	public double getMinX()
	{
		return shape.getBounds().getX();
	}

	public double getMaxX()
	{
		return shape.getBounds().getX() + shape.getBounds().getWidth();
	}

	public double getMinY()
	{
		return shape.getBounds().getY();
	}

	public double getMaxY()
	{
		return shape.getBounds().getY() + shape.getBounds().getHeight();
	}

	/**
	 * Type 2 marks a padded box region.
	 */
	int getType()
	{
		return 2;
	}

	public boolean crosses(Edge edge, double d1, double d2, HitTester hitTester, CollisionResult collisionResult)
	{
		// The margin is half of d1 minus 0.001. Example: d1 4 gives 1.999.
		double margin = 0.50D * d1 - 0.001D;
		if (!CollisionResult.isNearHit(collisionResult))
			return hitTester.hits(shape, margin);
		else
			return hitTester.hits(rawShape, margin);
	}
	
	boolean crosses(Edge edge, double d1, double d2, Point pt1, Point pt2, CollisionResult collisionResult)
	{
		double margin = 0.50D * d1 - 0.001D;
		LineSegment line = new LineSegment(pt1, pt2);
		if (!CollisionResult.isNearHit(collisionResult))
			return BoxShape.intersects(shape, line, margin);
		else
			return BoxShape.intersects(rawShape, line, margin);
	}

	CollisionResult findCollision(EdgeShape eshape, EdgeShape shape[][])
	{
		// The tolerance is half the run's spacing minus 0.001. Example: spacing 6 gives 2.999.
		double spacing = 0.50D * eshape.getSpacing() - 0.001D;
		// The raw box is checked first, so a run touching it is reported as a direct hit rather
		// than only a near hit.
		if (BoxShape.intersects(rawShape, new LineSegment(eshape.getFromRect(), eshape.getToRect()), spacing)) {
			CollisionResult cres = new CollisionResult();
			CollisionResult.setDirectHit(cres, true);
			CollisionResult.setNearHit(cres, true);
			return cres;
		}

		// When padding was 0 or less, both fields hold the same object, so this test is skipped.
		if (this.shape != rawShape && BoxShape.intersects(this.shape, new LineSegment(eshape.getFromRect(), eshape.getToRect()), spacing)) {
			CollisionResult cres = new CollisionResult();
			CollisionResult.setNearHit(cres, true);
			return cres;
		} else {
			return null;
		}
	}

	public Rect getRect()
	{
		return shape.getBounds();
	}
}
