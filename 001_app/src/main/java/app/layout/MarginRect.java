/*
 * A collision shape around a node rectangle that may be padded by margins on each side and by a
 * uniform growth. It keeps the base rectangle, a margin rectangle, a grown rectangle and outer
 * bounds that take, per side, the larger of margin and growth. findCollision tests an edge segment
 * against these and records in a CollisionResult which layers it touches, and the crosses methods
 * then test against the rectangle that result selects.
 */
package app.layout;

import app.geom.Intersections;
import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.ModelNode;

class MarginRect extends AbstractShape {
   private final ModelNode point;
   /**
    * Extents of the outer bounds, cached for the getters.
    */
   private final double minX;
   private final double maxX;
   private final double minY;
   private final double maxY;
   private Rect bounds;
   /**
    * Null when the margins equal Margins.NONE.
    */
   private final Rect marginBounds;
   /**
    * Null when grow is zero.
    */
   private final Rect growBounds;
   private final Rect baseBounds;

   private MarginRect(ModelNode point, Rect base, Margins margins, double grow) {
      this.point = point;
      this.baseBounds = base;
      // Example: base (10,10,20,20) with left margin 5 and the other sides 0 gives (5,10,25,20).
      this.marginBounds = Margins.NONE.equals(margins)?null:new Rect(base.getX() - margins.left, base.getY() - margins.top, base.getWidth() + margins.left + margins.right, base.getHeight() + margins.top + margins.bottom);
      // Example: base (10,10,20,20) with grow 2 gives (8,8,24,24).
      this.growBounds = grow == 0.0?null:new Rect(base.getX() - grow, base.getY() - grow, base.getWidth() + grow * 2.0, base.getHeight() + grow * 2.0);
      // The enlarged bounds cover both the margins and the growth.
      computeBounds: {
         // Without margins or growth, bounds is the base object itself, not a copy.
         if (this.marginBounds == null && this.growBounds == null) {
            this.bounds = base;
            if (Graph.flag == 0) {
               break computeBounds;
            }
         }

         // Each side takes the larger padding: left margin 5 with grow 2 extends left by 5, top
         // margin 0 with grow 2 extends top by 2, so base (10,10,20,20) with all other margins 0
         // becomes (5,8,27,24).
         this.bounds = new Rect(base.getX() - Math.max(margins.left, grow), base.getY() - Math.max(margins.top, grow), base.getWidth() + Math.max(margins.left, grow) + Math.max(margins.right, grow), base.getHeight() + Math.max(margins.top, grow) + Math.max(margins.bottom, grow));
      }

      this.minX = this.bounds.getX();
      this.maxX = this.bounds.getX() + this.bounds.getWidth();
      this.minY = this.bounds.getY();
      this.maxY = this.bounds.getY() + this.bounds.getHeight();
   }

   public ModelNode getPoint() {
      return this.point;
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
      return 0;
   }

   public boolean crosses(Edge edge, double width, double spacing, HitTester tester, CollisionResult result) {
      // Half the edge width less 0.001, so an edge that only touches the border exactly is not
      // counted as crossing it.
      double tolerance = width * 0.5 - 0.001;
      Rect selected = this.selectBounds(result);
      return tester.hits(selected, tolerance);
   }

   /**
    * Same rectangle choice as above, but tests the from-to segment directly against the selected
    * rectangle widened by the tolerance on every side.
    */
   boolean crosses(Edge edge, double width, double spacing, Point from, Point to, CollisionResult result) {
      double tolerance = width * 0.5 - 0.001;
      Rect selected = this.selectBounds(result);
      return Intersections.rectIntersectsSegment(selected.x - tolerance, selected.y - tolerance, selected.x + selected.width + tolerance, selected.y + selected.height + tolerance, from.x, from.y, to.x, to.y);
   }

   /**
    * A full collision from GeometryUtil.collides sets all three flags at once. Otherwise the
    * from-to segment, widened by half the spacing less 0.001, is tested against the outer bounds,
    * and a miss returns null.
    */
   CollisionResult findCollision(EdgeShape edgeShape, EdgeShape[][] edgeShapes) {
      if (GeometryUtil.collides(edgeShape, this, edgeShapes[edgeShape.getEdge().getIndex()])) {
         return new CollisionResult(true, true, true);
      } else {
         double tolerance = edgeShape.getSpacing() * 0.5 - 0.001;
         Point from = edgeShape.getFromRect();
         Point to = edgeShape.getToRect();
         if(!Intersections.rectIntersectsSegment(this.bounds.x - tolerance, this.bounds.y - tolerance, this.bounds.x + this.bounds.width + tolerance, this.bounds.y + this.bounds.height + tolerance, from.x, from.y, to.x, to.y)) {
            return null;
         } else {
            CollisionResult result = new CollisionResult();
            // A hit on the base rectangle, or a shape with no padding at all, sets every flag and
            // returns. Otherwise the grow and margin rectangles are tested separately, so a
            // segment crossing only the margin band gets just the margin flag.
            if(this.growBounds == null && this.marginBounds == null || Intersections.rectIntersectsSegment(this.baseBounds.x - tolerance, this.baseBounds.y - tolerance, this.baseBounds.x + this.baseBounds.width + tolerance, this.baseBounds.y + this.baseBounds.height + tolerance, from.x, from.y, to.x, to.y)) {
               CollisionResult.setBase(result, true);
               CollisionResult.setMargin(result, true);
               CollisionResult.setGrow(result, true);
               if (Graph.flag == 0) {
                  return result;
               }
            }

            if(this.growBounds != null && Intersections.rectIntersectsSegment(this.growBounds.x - tolerance, this.growBounds.y - tolerance, this.growBounds.x + this.growBounds.width + tolerance, this.growBounds.y + this.growBounds.height + tolerance, from.x, from.y, to.x, to.y)) {
               CollisionResult.setGrow(result, true);
            }

            if(this.marginBounds != null && Intersections.rectIntersectsSegment(this.marginBounds.x - tolerance, this.marginBounds.y - tolerance, this.marginBounds.x + this.marginBounds.width + tolerance, this.marginBounds.y + this.marginBounds.height + tolerance, from.x, from.y, to.x, to.y)) {
               CollisionResult.setMargin(result, true);
            }

            // May carry no flag when the segment hits the outer bounds but no inner layer, for
            // example in a corner that only the per-side maximum covers.
            return result;
         }
      }
   }

   public Rect getBounds() {
      return this.bounds;
   }

   // Picks the rectangle to test against from the flags of an earlier collision.
   private Rect selectBounds(CollisionResult result) {
      // With Graph.flag at zero: grow and margin together select the base rectangle, margin alone
      // the margin rectangle, grow alone the grown one, each falling back to the base when that
      // layer is absent, and no flag selects the outer bounds.
      int flag = Graph.flag;
      Rect selected;
      if (CollisionResult.hasGrow(result) && CollisionResult.hasMargin(result)) {
         selected = this.baseBounds;
         if (flag == 0) {
            return selected;
         }
      }

      if (CollisionResult.hasMargin(result)) {
         selected = this.marginBounds != null?this.marginBounds:this.baseBounds;
         if (flag == 0) {
            return selected;
         }
      }

      if (CollisionResult.hasGrow(result)) {
         selected = this.growBounds != null?this.growBounds:this.baseBounds;
         if (flag == 0) {
            return selected;
         }
      }

      selected = this.bounds;
      return selected;
   }

   MarginRect(ModelNode point, Rect base, Margins margins, double grow, AccessTag tag) {
      this(point, base, margins, grow);
   }

   /**
    * Static accessor for the unpadded rectangle.
    */
   static Rect getBaseBounds(MarginRect shape) {
      return shape.baseBounds;
   }
}
