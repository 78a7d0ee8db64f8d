/*
 * Mutable holder of drawing state: layout info, a node list, origin and cursor points and
 * rectangles, clip and bounds rectangles that stay null until assigned, and a visibility flag that
 * starts true.
 */
package app.layout;

import app.geom.Rect;
import app.graph.LayoutInfo;
import app.graph.NodeList;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

final class PaintState {
   LayoutInfo layoutInfo = new LayoutInfo();
   NodeList pathInfo = new NodeList();
   Point2D.Double originPoint = new Point2D.Double();
   Rectangle2D.Double originBounds = new Rectangle2D.Double();
   Point2D.Double cursorPoint = new Point2D.Double();
   Rectangle2D.Double cursorBounds = new Rectangle2D.Double();
   Rectangle2D.Double clipBounds;
   Rect bounds;
   boolean visible = true;
}
