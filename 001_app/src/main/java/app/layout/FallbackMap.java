/*
 * Resolves a key through the LabelMapper's source lookup: a key absent from the edge map is looked
 * up directly, while a key present there is replaced by its mapped value, but only when isMapped
 * accepts the edge, otherwise null.
 */
package app.layout;

import app.graph.Edge;
import app.util.AbstractLookup;

class FallbackMap extends AbstractLookup {
   private final LabelMapper labelMapper;

   FallbackMap(LabelMapper labelMapper) {
      this.labelMapper = labelMapper;
   }

   public Object get(Object key) {
      Object mapped = LabelMapper.getEdgeMap(this.labelMapper).get(key);
      if (mapped == null) {
         return LabelMapper.getSourceLookup(this.labelMapper).get(key);
      } else {
         // The cast assumes every key found in the edge map is an Edge.
         Edge edge = (Edge)key;
         return LabelMapper.isMapped(this.labelMapper, edge, LabelMapper.getEdgeMap(this.labelMapper)) ? LabelMapper.getSourceLookup(this.labelMapper).get(mapped) : null;
      }
   }
}
