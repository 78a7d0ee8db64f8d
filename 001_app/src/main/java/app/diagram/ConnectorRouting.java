/*
 * Holds a connector's routing options and keeps one delegate router in step with them. The
 * delegate is a SimpleRouter unless alternate is on, in which case it is a PathRouter. Setters
 * store their flag and push it into whichever delegate can take it. Iterator requests go to the
 * delegate, wrapped in a SmoothIterator while enabled is set.
 */
package app.diagram;

import java.util.Iterator;

final class ConnectorRouting implements Router {
   boolean orthogonal;
   boolean alternate;
   boolean bendAllowed;
   boolean smooth;
   boolean enabled;
   private Router router;
   private final ConnectorHost host;

   /**
    * bendAllowed starts true and the other flags start false; the first SimpleRouter is configured
    * from those values.
    */
   ConnectorRouting(ConnectorHost owner) {
      this.host = owner;
      this.bendAllowed = true;
      SimpleRouter r = new SimpleRouter();
      r.setOrthogonal(this.orthogonal);
      r.setBendAllowed(this.bendAllowed);
      r.setSmooth(this.smooth);
      this.router = r;
   }

   public Iterator forwardIterator(NodeMover nm, int policy) {
      // A new SmoothIterator wrapper is built for each request and receives the current smooth
      // flag.
      Router r = this.isEnabled() ? new SmoothIterator(this.router, this.isSmooth()) : this.router;
      return r.forwardIterator(nm, policy);
   }

   public Iterator backwardIterator(NodeMover nm, int policy) {
      Router r = this.isEnabled() ? new SmoothIterator(this.router, this.isSmooth()) : this.router;
      return r.backwardIterator(nm, policy);
   }

   boolean isAlternate() {
      return this.alternate;
   }

   /**
    * Setting the value it already has does nothing, so the current delegate keeps its state. A
    * real change builds a fresh delegate from the stored flags: a PathRouter takes only
    * orthogonal, while a SimpleRouter takes all three.
    */
   void setAlternate(boolean alternate) {
      boolean debug = EditorState.debugFlag;
      if (this.alternate != alternate) {
         this.alternate = alternate;
         if (this.alternate) {
            PathRouter r = new PathRouter(this.host, null);
            r.orthogonal = this.orthogonal;
            this.router = r;
            if (!debug) {
               return;
            }
         }

         SimpleRouter r = new SimpleRouter();
         r.setOrthogonal(this.orthogonal);
         r.setBendAllowed(this.bendAllowed);
         r.setSmooth(this.smooth);
         this.router = r;
      }
   }

   boolean isBendAllowed() {
      return this.bendAllowed;
   }

   /**
    * Only a SimpleRouter receives this setting. Under a PathRouter the value is only stored, and
    * it takes effect when alternate is switched off.
    */
   void setBendAllowed(boolean bendAllowed) {
      this.bendAllowed = bendAllowed;
      if (!this.alternate) {
         ((SimpleRouter)this.router).setBendAllowed(bendAllowed);
      }

   }

   boolean isSmooth() {
      return this.smooth;
   }

   void setSmooth(boolean smooth) {
      this.smooth = smooth;
      if (!this.alternate) {
         ((SimpleRouter)this.router).setSmooth(smooth);
      }

   }

   boolean isOrthogonal() {
      return this.orthogonal;
   }

   /**
    * Unlike bend and smooth, orthogonal is passed to whichever delegate is active.
    */
   void setOrthogonal(boolean orthogonal) {
      boolean debug = EditorState.debugFlag;
      this.orthogonal = orthogonal;
      if (!this.alternate) {
         ((SimpleRouter)this.router).setOrthogonal(orthogonal);
         if (!debug) {
            return;
         }
      }

      ((PathRouter)this.router).orthogonal = orthogonal;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Affects only whether the iterators are wrapped in a SmoothIterator.
    */
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
