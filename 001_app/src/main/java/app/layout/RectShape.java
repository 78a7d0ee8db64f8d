/*
 * A plain rectangular collision shape without padding layers: every test uses its one rectangle,
 * expanded on each side by half a width or spacing less 0.001, and any hit in findCollision sets
 * all three CollisionResult flags.
 */
package app.layout;

import app.geom.Intersections;
import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;

class RectShape extends AbstractShape {
   /**
    * Extents are read from the rectangle once at construction, while the hit tests read its fields
    * again on each call.
    */
   private final double minX;
   private final double maxX;
   private final double minY;
   private final double maxY;
   private final Rect _bounds;

   private RectShape(Rect bounds) {
      this._bounds = bounds;
      this.minX = bounds.getX();
      this.maxX = bounds.getX() + bounds.getWidth();
      this.minY = bounds.getY();
      this.maxY = bounds.getY() + bounds.getHeight();
   }

   public double getMinX() {
      return this.minX;
   }

   public double getMaxX() {
      return this.maxX;
   }

   public double getMinY() {
      return this.minY;
   }

   public double getMaxY() {
      return this.maxY;
   }

   public int getType() {
      // Type code 4, where MarginRect returns 0.
      return 4;
   }

   public boolean crosses(Edge edge, double width, double spacing, HitTester tester, CollisionResult result) {
      // With width 4 the tolerance is 1.999, so the tested rectangle grows by just under 2 on each
      // side; the CollisionResult is not consulted.
      double tolerance = width * 0.5 - 0.001;
      return tester.hits(this._bounds, tolerance);
   }

   boolean crosses(Edge edge, double width, double spacing, Point from, Point to, CollisionResult result) {
      double tolerance = width * 0.5 - 0.001;
      return Intersections.rectIntersectsSegment(this._bounds.x - tolerance, this._bounds.y - tolerance, this._bounds.x + this._bounds.width + tolerance, this._bounds.y + this._bounds.height + tolerance, from.x, from.y, to.x, to.y);
   }

   /**
    * Uses the edge shape's spacing rather than a width for the tolerance and does not use the
    * edgeShapes array; returns null when the from-to segment misses.
    */
   CollisionResult findCollision(EdgeShape edgeShape, EdgeShape[][] edgeShapes) {
      double tolerance = edgeShape.getSpacing() * 0.5 - 0.001;
      Point from = edgeShape.getFromRect();
      Point to = edgeShape.getToRect();
      return Intersections.rectIntersectsSegment(this._bounds.x - tolerance, this._bounds.y - tolerance, this._bounds.x + this._bounds.width + tolerance, this._bounds.y + this._bounds.height + tolerance, from.x, from.y, to.x, to.y) ? new CollisionResult(true, true, true) : null;
   }

   public Rect getBounds() {
      return this._bounds;
   }

   RectShape(Rect bounds, AccessTag tag) {
      this(bounds);
   }
}
