/*
 * Edge run with no edge and zero padding, reported as type 3.
 */
package app.layout;

import app.geom.Point;

class SimpleEdgeShape extends EdgeShape
{
	SimpleEdgeShape(Point fromRect, Point toRect, double spacing)
	{
		super(null, fromRect, toRect, spacing, 0.0D);
	}

	public int getType()
	{
		return 3;
	}
}
