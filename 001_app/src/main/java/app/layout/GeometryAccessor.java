package app.layout;

import java.awt.Rectangle;

/**
 * Gives the geometry stored for the elements of a graph.
 */
interface GeometryAccessor {
    Spatial getNodeGeometry(Object node);

    EdgeGeometry getEdgeGeometry(Object edge);

    NodePort[] getNodePorts(Object node);

    EdgePort[] getEdgePorts(Object edge);

    /**
     * The area the whole graph's geometry covers.
     */
    Rectangle getBounds();
}
