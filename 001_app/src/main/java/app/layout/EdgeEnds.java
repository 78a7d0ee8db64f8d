/*
 * Immutable pair of an edge and a reversed flag, read through static accessors. The three-argument
 * constructor does not store its ConnectionInfo argument.
 */
package app.layout;

import app.graph.Edge;

class EdgeEnds
{
	private final boolean reversed;
	private final Edge edge;

	private EdgeEnds(boolean flag, Edge e)
	{
		reversed = flag;
		edge = e;
	}

	private boolean isReversed()
	{
		return reversed;
	}

	private Edge getEdge()
	{
		return edge;
	}

	static boolean isReversed(EdgeEnds ee)
	{
		return ee.isReversed();
	}

	static Edge getEdge(EdgeEnds ee)
	{
		return ee.getEdge();
	}

	EdgeEnds(boolean flag, Edge e, ConnectionInfo ci)
	{
		this(flag, e);
	}
}
