/*
 * Collects RouteSegment objects along with the highest level seen and the edge shapes at its ends.
 * The static accessors return the live lists.
 */
package app.layout;

import app.geom.Point;

import java.util.ArrayList;

class SegmentList
{
	private final ArrayList nodes = new ArrayList(3);
	private int maxLevel;
	private final ArrayList ends = new ArrayList(3);

	SegmentList(EdgeShape end1, EdgeShape end2)
	{
		// end1 is added even when null; end2 and mid are added only when non-null.
		ends.add(end1);
		if (end2 != null)
			ends.add(end2);
	}

	SegmentList(EdgeShape end1, EdgeShape end2, EdgeShape mid)
	{
		this(end1, end2);
		if (mid != null)
			ends.add(mid);
	}

	void addNode(RouteSegment segment, int level)
	{
		nodes.add(segment);
		maxLevel = Math.max(level, maxLevel);
	}

	/**
	 * Returns point 3 of the route of the most recently added segment. Throws
	 * IndexOutOfBoundsException when no segment has been added.
	 */
	Point build()
	{
		return RouteSegment.getRoute((RouteSegment)nodes.get(nodes.size() - 1)).getPoint(3);
	}

	static ArrayList getNodes(SegmentList segList)
	{
		return segList.nodes;
	}

	static int getMaxLevel(SegmentList segList)
	{
		return segList.maxLevel;
	}

	static ArrayList getEnds(SegmentList segList)
	{
		return segList.ends;
	}
}
