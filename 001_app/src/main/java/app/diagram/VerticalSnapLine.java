/*
 * Builds a vertical snap segment for a point. The point's offset from the context anchor goes
 * through both helper axes for y, which gives the segment's ends, and through the left axis for x.
 * The result is a zero-width rectangle handed to the fixed snap line's createSnap.
 */
package app.diagram;

import java.awt.geom.Rectangle2D;

import app.geom.Point;

class VerticalSnapLine extends SnapBase {
   private final FixedSnapLine fixedSnapLine;
   private final SnapHelper helper;

   VerticalSnapLine(SnapHelper helper, double snapTo, Strategy anchor, boolean snapAxis, double tolerance, Object key, FixedSnapLine flo) {
      super(snapTo, anchor, snapAxis, tolerance, key);
      this.helper = helper;
      this.fixedSnapLine = flo;
   }

   public Strategy computeSnap(SnapContext context, Point p) {
      double deltaX = p.x - context.anchor().x;
      double deltaY = p.y - context.anchor().y;
      // min and max keep the height non-negative; if the axes give 40 and 10, the segment starts
      // at 10 and is 30 tall.
      double yStart = Math.min(SnapHelper.leftAxis(this.helper).snapY(deltaY), SnapHelper.rightAxis(this.helper).snapY(deltaY));
      double yEnd = Math.max(SnapHelper.leftAxis(this.helper).snapY(deltaY), SnapHelper.rightAxis(this.helper).snapY(deltaY));
      double x = SnapHelper.leftAxis(this.helper).snapX(deltaX);
      return ((SnapLineImpl)this.fixedSnapLine).createSnap(new Rectangle2D.Double(x, yStart, (double)0.0F, yEnd - yStart));
   }
}
