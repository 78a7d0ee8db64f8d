/*
 * Orders Endpoint objects by position, taking the start value for a start endpoint and the end
 * value otherwise; on a tie a start endpoint sorts before an end endpoint.
 */
package app.layout;

import app.util.Comparisons;

import java.util.Comparator;

class EdgeComparator implements Comparator {

   private EdgeComparator() {
   }

   public int compare(Object o1, Object o2) {
      Endpoint first = (Endpoint)o1;
      Endpoint second = (Endpoint)o2;
      int order = Comparisons.compare(Endpoint.isStart(first)?first.getStart():first.getEnd(), Endpoint.isStart(second)?second.getStart():second.getEnd());
      if (order == 0) {
         // Rank 0 for start and 1 for end puts starts first at equal positions.
         byte firstRank = (byte)(Endpoint.isStart(first)?0:1);
         byte secondRank = (byte)(Endpoint.isStart(second)?0:1);
         return Comparisons.compare(firstRank, secondRank);
      } else {
         return order;
      }
   }

   EdgeComparator(AccessTag tag) {
      this();
   }
}
