/*
 * A NodePort that holds an owner, a user data object, a ModelNode point and bounds inside a
 * BoundsHolder; after construction only the user data can be changed.
 */
package app.layout;

import app.geom.BoundsHolder;
import app.geom.Rect;
import app.graph.ModelNode;

public class LayoutItem implements NodePort {
   private ItemOwner owner;
   private Object data;
   private ModelNode point;
   private BoundsHolder boundsHolder;

   /**
    * Wraps the rectangle in a new BoundsHolder, whereas the other constructor keeps the holder it
    * is given and so shares it with whoever else holds it.
    */
   public LayoutItem(ItemOwner owner, Object data, Rect bounds, ModelNode point) {
      this.owner = owner;
      this.data = data;
      this.point = point;
      this.boundsHolder = new BoundsHolder(bounds);
   }

   public LayoutItem(ItemOwner owner, Object data, BoundsHolder boundsHolder, ModelNode point) {
      this.owner = owner;
      this.data = data;
      this.boundsHolder = boundsHolder;
      this.point = point;
   }

   /**
    * Reads through the holder on each call rather than keeping its own rectangle.
    */
   public Rect getBounds() {
      return this.boundsHolder.getRect();
   }

   public BoundsHolder getBoundsHolder() {
      return this.boundsHolder;
   }

   public ItemOwner getOwner() {
      return this.owner;
   }

   public void setUserData(Object data) {
      this.data = data;
   }

   public Object getUserData() {
      return this.data;
   }

   public ModelNode getPoint() {
      return this.point;
   }
}
