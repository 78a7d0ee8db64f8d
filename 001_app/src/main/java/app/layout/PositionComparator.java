/*
 * Orders objects by the Point keyFunc returns for each: first by the side of bounds that
 * Sides.sideOf reports for it, then by position along that side.
 */
package app.layout;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Lookup;
import app.util.Comparisons;

import java.util.Comparator;

class PositionComparator implements Comparator {
   private final Rect bounds;
   private final Lookup keyFunc;

   private PositionComparator(Rect bounds, Lookup keyFunc) {
      this.bounds = bounds;
      this.keyFunc = keyFunc;
   }

   public int compare(Object first, Object second) {
      Point firstPoint = (Point)this.keyFunc.get(first);
      Point secondPoint = (Point)this.keyFunc.get(second);
      int side = Sides.sideOf(this.bounds, firstPoint);
      int order = Comparisons.compare(side, Sides.sideOf(this.bounds, secondPoint));
      if (order != 0) {
         return order;
      } else if (side == 1) {
         return Comparisons.compare(firstPoint.getX(), secondPoint.getX());
      } else if (side == 2) {
         return Comparisons.compare(secondPoint.getX(), firstPoint.getX());
      } else {
         return side == 4? Comparisons.compare(firstPoint.getY(), secondPoint.getY()) : Comparisons.compare(secondPoint.getY(), firstPoint.getY());
      }
   }

   PositionComparator(Rect bounds, Lookup keyFunc, ConnectionInfo info) {
      this(bounds, keyFunc);
   }
}
