/*
 * Builds a horizontal snap segment for a point. The point's offset from the context anchor goes
 * through both helper axes for x, which gives the segment's ends, and through the left axis for y.
 * The result is a zero-height rectangle handed to the fixed snap line's createSnap.
 */
package app.diagram;

import java.awt.geom.Rectangle2D;

import app.geom.Point;

class HorizontalSnapLine extends SnapBase {
   private final FixedSnapLine fixedSnapLine;
   private final SnapHelper helper;

   HorizontalSnapLine(SnapHelper helper, double snapTo, Strategy anchor, boolean snapAxis, double tolerance, Object key, FixedSnapLine flo) {
      super(snapTo, anchor, snapAxis, tolerance, key);
      this.helper = helper;
      this.fixedSnapLine = flo;
   }

   public Strategy computeSnap(SnapContext context, Point p) {
      double deltaX = p.x - context.anchor().x;
      double deltaY = p.y - context.anchor().y;
      // min and max keep the width non-negative whichever axis is larger. If the left axis gives
      // 40 and the right gives 10, the segment starts at 10 and is 30 wide.
      double xStart = Math.min(SnapHelper.leftAxis(this.helper).snapX(deltaX), SnapHelper.rightAxis(this.helper).snapX(deltaX));
      double xEnd = Math.max(SnapHelper.leftAxis(this.helper).snapX(deltaX), SnapHelper.rightAxis(this.helper).snapX(deltaX));
      double y = SnapHelper.leftAxis(this.helper).snapY(deltaY);
      return ((SnapLineImpl)this.fixedSnapLine).createSnap(new Rectangle2D.Double(xStart, y, xEnd - xStart, (double)0.0F));
   }
}
