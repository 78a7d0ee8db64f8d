/*
 * Base for shapes that edge paths are tested against. Each subtype reports a bounding box, answers
 * whether an edge run crosses it (through a HitTester or between two points), and finds collisions
 * with an EdgeShape. getMin and getMax choose the X or Y bound by a flag.
 */
package app.layout;

import app.geom.BoundedItem;
import app.geom.Point;
import app.graph.Edge;

import java.util.ArrayList;

abstract class AbstractShape
	implements BoundedItem
{
	ArrayList segments;
	CollisionResult lastHit;

	AbstractShape()
	{
		segments = new ArrayList(2);
	}

	abstract int getType();

	abstract double getMinX();

	abstract double getMaxX();

	abstract double getMinY();

	abstract double getMaxY();

	abstract boolean crosses(Edge edge, double d1, double d2, HitTester hittester, CollisionResult collisionresult);

	abstract boolean crosses(Edge edge, double d1, double d2, Point p1, Point p2, CollisionResult collisionresult);

	abstract CollisionResult findCollision(EdgeShape eshape, EdgeShape aeshape[][]);

	/**
	 * True selects the X bound and false the Y bound. getMax uses the same rule.
	 */
	double getMin(boolean flag)
	{
		return flag ? getMinX() : getMinY();
	}

	double getMax(boolean flag)
	{
		return flag ? getMaxX() : getMaxY();
	}

	/**
	 * Throws IndexOutOfBoundsException when no segment has been added.
	 */
	Segment getFirstSegment()
	{
		return (Segment)segments.get(0);
	}

	int getSegmentCount()
	{
		return segments.size();
	}

	Segment getSegment(int i)
	{
		return (Segment)segments.get(i);
	}
}
