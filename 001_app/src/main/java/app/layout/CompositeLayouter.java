/*
 * Runs a list of CoreLayout instances as one layouter: canLayout needs every member to accept the
 * graph, and doLayout applies them in list order to the same graph, so each sees the result of the
 * one before. addAll and setLayouters check that every item is a CoreLayout before changing the
 * list.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeLayouter implements CoreLayout {
   /**
    * Shared by reference: getLayouters returns this list and setLayouters stores the caller's
    * list, so changes made outside show up here.
    */
   List layouters = new ArrayList();

   /**
    * An empty list yields true; with Graph.flag at zero the first layouter that refuses makes this
    * return false without asking the rest.
    */
   public boolean canLayout(Graph graph) {
      int flag = Graph.flag;
      Iterator iterator = this.layouters.iterator();

      while(iterator.hasNext()) {
         CoreLayout layouter = (CoreLayout)iterator.next();
         boolean canLayout = layouter.canLayout(graph);
         while(!canLayout) {
            canLayout = false;
            if(flag == 0) {
               return canLayout;
            }
         }
      }

      return true;
   }

   /**
    * An empty list does nothing; with Graph.flag at zero each layouter runs once and the loop ends
    * when the iterator runs out.
    */
   public void doLayout(Graph graph) {
      int flag = Graph.flag;
      if (this.layouters.size() > 0) {
         Iterator iterator = this.layouters.iterator();

         do {
            if(!iterator.hasNext()) {
               return;
            }

            CoreLayout layouter = (CoreLayout)iterator.next();
            layouter.doLayout(graph);
         } while(flag == 0);

      }
   }

   public void add(CoreLayout layouter) {
      this.layouters.add(layouter);
   }

   public void addAll(List list) {
      checkLayouters(list);
      this.layouters.addAll(list);
   }

   public List getLayouters() {
      return this.layouters;
   }

   public void setLayouters(List list) {
      checkLayouters(list);
      this.layouters = list;
   }

   public void clear() {
      this.layouters.clear();
   }

   /**
    * With Graph.flag at zero, throws IllegalArgumentException at the first item that is not a
    * CoreLayout, null included. It runs before the list is changed, so a rejected list leaves the
    * layouters as they were.
    */
   private static void checkLayouters(List list) {
      int flag = Graph.flag;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         while(!(item instanceof CoreLayout)) {
            item = new IllegalArgumentException("Given list does not contain Layouter objects only.");
            if(flag == 0) {
               throw (IllegalArgumentException)item;
            }
         }
      }
   }
}
