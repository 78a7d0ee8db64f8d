package app.layout;

import app.graph.BaseGraph;
import app.graph.Lookup;
import app.layout.keys.LayoutKeys;
import app.util.AbstractLookup;

class OverrideMap extends AbstractLookup {
   private final BaseGraph graph;
   private Lookup lookup;

   OverrideMap(BaseGraph graph, Lookup lookup) {
      this.graph = graph;
      this.lookup = lookup;
   }

   // Registers the lookup under the mapping key, or removes the key when there is no lookup.
   void commit() {
      if (this.lookup != null) {
         this.graph.put(LayoutKeys.MAPPING_KEY, this.lookup);
         if (Graph.flag == 0) {
            return;
         }
      }

      this.graph.remove(LayoutKeys.MAPPING_KEY);
   }

   /**
    * Falls back to the key itself when there is no lookup or it has no entry, so no key maps to
    * null.
    */
   public Object get(Object key) {
      Object mapped = this.lookup != null? this.lookup.get(key) : null;
      return mapped == null? key : mapped;
   }
}
