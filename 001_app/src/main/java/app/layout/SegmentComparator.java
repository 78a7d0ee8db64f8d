/*
 * Orders SegmentRef objects by their SegmentInfo: first by axis, then by direction, then by a
 * position whose field and sense depend on that direction.
 */
package app.layout;

import app.util.Comparisons;

import java.util.Comparator;

class SegmentComparator implements Comparator {
   private SegmentComparator() {
   }

   public int compare(Object o1, Object o2) {
      SegmentRef firstRef = (SegmentRef)o1;
      SegmentRef secondRef = (SegmentRef)o2;
      SegmentInfo first = firstRef.getInfo();
      SegmentInfo second = secondRef.getInfo();
      int order = Comparisons.compare(first.getAxis(), second.getAxis());
      if (order != 0) {
         return order;
      } else {
         int direction = first.getDirection();
         int directionOrder = Comparisons.compare(direction, second.getDirection());
         if (directionOrder != 0) {
            return directionOrder;
         } else if (direction == 1) {
            return Comparisons.compare(first.getStart(), second.getStart());
         } else if (direction == 2) {
            return Comparisons.compare(second.getStart(), first.getStart());
         } else {
            return direction == 4? Comparisons.compare(first.getEnd(), second.getEnd()) : Comparisons.compare(second.getEnd(), first.getEnd());
         }
      }
   }

   SegmentComparator(ConnectionInfo info) {
      this();
   }
}
