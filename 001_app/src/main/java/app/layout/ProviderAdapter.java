/*
 * Geometry accessor that turns each incoming object into a graph element through the
 * GraphGeometry's element map. It casts the element to a node or an edge as each method needs,
 * then asks the GraphGeometry for that element's geometry or ports. getBounds is passed straight
 * through.
 */
package app.layout;

import app.graph.Edge;
import app.graph.ModelNode;

import java.awt.Rectangle;

class ProviderAdapter
    implements GeometryAccessor
{
	private final GraphGeometry graphGeometry;

	ProviderAdapter(GraphGeometry graphGeometry) {
		this.graphGeometry = graphGeometry;
	}

	public Spatial getNodeGeometry(Object obj)
	{
		return graphGeometry.nodeGeometryOf((ModelNode)GraphGeometry.getElementMap(graphGeometry).get(obj));
	}

	public EdgeGeometry getEdgeGeometry(Object obj)
	{
		return graphGeometry.edgeGeometryOf((Edge)GraphGeometry.getElementMap(graphGeometry).get(obj));
	}

	public NodePort[] getNodePorts(Object obj)
	{
		return graphGeometry.nodePortsOf((ModelNode)GraphGeometry.getElementMap(graphGeometry).get(obj));
	}

	public EdgePort[] getEdgePorts(Object obj)
	{
		return graphGeometry.edgePortsOf((Edge)GraphGeometry.getElementMap(graphGeometry).get(obj));
	}

	public Rectangle getBounds()
	{
		return graphGeometry.getBounds();
	}
}
