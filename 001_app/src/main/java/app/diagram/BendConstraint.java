/*
 * Keeps a dragged bend point on the position that BendEditor.computeBend gives for it. The
 * editor's grid size is divided by the view scale to convert it to model units; at scale 2, a grid
 * of 10 becomes 5. The offset passed in is chosen by bendInfo from the drag distance since the
 * point's starting coordinates. constrainPoint moves the point, while isConstrained only tests it.
 */
package app.diagram;

import java.awt.geom.Point2D;

import app.geom.Point;

class BendConstraint extends BaseStrategy {
   private final Point initialCoordinates;
   private final BendInfo bendInfo;
   private final BendEditor editor;

   BendConstraint(BendEditor editor, double oldValue, Strategy previous, Point p, BendInfo info) {
      super(oldValue, previous);
      this.editor = editor;
      this.initialCoordinates = p;
      this.bendInfo = info;
   }

   /**
    * Returns 3 and moves ext when the computed position differs from it, and 0 when ext is already
    * there.
    */
   public byte constrainPoint(Point anchor, Point2D.Double ext, byte flags) {
      double deltaX = ext.getX() - this.initialCoordinates.x;
      double deltaY = ext.getY() - this.initialCoordinates.y;
      double gridSize = BendEditor.gridSize(this.editor) / this.editor.view.scale();
      Point p = BendEditor.computeBend(this.editor, ext.getX(), ext.getY(), gridSize, this.editor.anchor, this.bendInfo.offsetFor(deltaX, deltaY));
      byte result = 0;
      if (ext.getX() != p.x || ext.getY() != p.y) {
         result = 3;
         ext.setLocation(p.x, p.y);
      }

      return result;
   }

   /**
    * Same computation as constrainPoint, but ext is left untouched; the result is true only when
    * ext already equals the computed point.
    */
   public boolean isConstrained(Point anchor, Point ext, byte flags) {
      double deltaX = ext.x - this.initialCoordinates.x;
      double deltaY = ext.y - this.initialCoordinates.y;
      double gridSize = BendEditor.gridSize(this.editor) / this.editor.view.scale();
      Point p = BendEditor.computeBend(this.editor, ext.x, ext.y, gridSize, this.editor.anchor, this.bendInfo.offsetFor(deltaX, deltaY));
      return p.equals(ext);
   }
}
