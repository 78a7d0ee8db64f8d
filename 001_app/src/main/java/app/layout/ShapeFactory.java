/*
 * Factory interface for layout objects: a node object, a BoundsHolder shape from a source, a port
 * shape for an EdgePort, and a value from a shape, each given an edge geometry and two styles.
 */
package app.layout;

import app.geom.BoundsHolder;
import app.geom.ShapeSource;
import app.graph.PortShape;

public interface ShapeFactory {
   Object createNode();

   BoundsHolder createShape(ShapeSource source, EdgeGeometry geometry, Style style, Style otherStyle, Object data);

   PortShape createPortShape(EdgePort port, EdgeGeometry geometry, Style style, Style otherStyle);

   Object createValue(BoundsHolder shape, EdgeGeometry geometry, Style style, Style otherStyle);
}
