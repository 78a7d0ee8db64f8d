/*
 * Draws figures as a filled and bordered rectangle with an optional two-tone highlight frame, and
 * places text rectangles through an affine transform built from the figure's bounds. paintShape
 * gets its fill paint, border paint and border stroke from overridable hooks that default to the
 * figure's own colours. It then restores the colour, paint and stroke the Graphics2D had on entry.
 * The two strokes are built once per painter and shared by every call. wrap returns a
 * SlantedPainter around another painter with the slanted flag already set.
 */
package app.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import app.geom.Box;

public abstract class BasePainter implements Painter {
   /**
    * Width 1; used for plain borders and for the inner white line of the highlight frame.
    */
   final BasicStroke thinStroke;
   /**
    * Width 3; drawn under the thin stroke so the highlight frame shows black edges around a white
    * line.
    */
   final BasicStroke thickStroke;
   /**
    * paintText uses the slanted transform only when this is set and the bounds' rotation is above
    * zero.
    */
   boolean slanted;

   public BasePainter() {
      this.thinStroke = createStroke(1);
      this.thickStroke = createStroke(3);
   }

   public boolean isSlanted() {
      return this.slanted;
   }

   public void setSlanted(boolean slanted) {
      this.slanted = slanted;
   }

   /**
    * Hidden figures draw nothing. Every transformed path draws on a copy of the context and
    * disposes it, so the caller's transform is left unchanged.
    */
   public void paintText(Figure item, Graphics2D g) {
      boolean debug = EditorState.debugFlag;
      if (!item.visible) {
         return;
      }
      Box b = item.getBounds();
      // A rotation of exactly -1 marks unrotated text: the rectangle is painted at y - h, which
      // puts it just above the stored y.
      if (b.getRotation() == (double)-1.0F) {
         double h = b.getHeight();
         item.paintRect(g, b.getX(), b.getY() - h, b.getWidth(), h);
         if (!debug) {
            return;
         }
      }

      Graphics2D gc = (Graphics2D)g.create();
      double w = b.getWidth();
      double h = b.getHeight();
      double sx = b.getShear();
      double cx = b.getRotation();
      if (this.isSlanted() && cx > (double)0.0F) {
         // Maps local (w, 0) to (x, y): cx*w + (x - cx*w) = x and -sx*w + (y + sx*w) = y, so the
         // text's far end sits on the box origin.
         AffineTransform xf = new AffineTransform(cx, -sx, sx, cx, b.getX() - cx * w, b.getY() + sx * w);
         gc.transform(xf);
         if (!debug) {
            item.paintRect(gc, (double)0.0F, (double)0.0F, w, h);
            gc.dispose();
            return;
         }
      }

      // Maps local (0, h) to (x, y). With cx = 1 and sx = 0 both axes are flipped, which turns the
      // rectangle by 180 degrees about that corner.
      AffineTransform xf = new AffineTransform(-cx, sx, -sx, -cx, b.getX() + sx * h, b.getY() + cx * h);
      gc.transform(xf);
      item.paintRect(gc, (double)0.0F, (double)0.0F, w, h);
      gc.dispose();
   }

   public void paintShape(Figure item, Graphics2D g, double x, double y, double w, double h) {
      Color oldColor = g.getColor();
      Paint oldPaint = g.getPaint();
      Stroke oldStroke = g.getStroke();
      if (this.applyFill(item, g)) {
         // A shared rectangle from ShapePool is reset with setFrame before each use instead of
         // allocating a new shape.
         Rectangle2D.Double shape = ShapePool.get().rect;
         shape.setFrame(x, y, w, h);
         g.fill(shape);
      }

      if (this.applyBorder(item, g)) {
         Rectangle2D.Double shape = ShapePool.get().rect;
         shape.setFrame(x, y, w, h);
         g.draw(shape);
      }

      // The frame is drawn after the fill and border so it lies on top. The hooks and the frame
      // change the context, which is why the saved values are put back afterwards.
      this.paintOutline(item, g, x, y, w, h);
      g.setStroke(oldStroke);
      g.setPaint(oldPaint);
      g.setColor(oldColor);
   }

   /**
    * A highlighted 10x6 rectangle at (0,0) gets a frame at (-2,-2) sized 14x10, 2 units outside
    * every edge. The caller must restore the colour and stroke afterwards.
    */
   protected void paintOutline(Figure item, Graphics2D g, double x, double y, double w, double h) {
      if (isHighlighted(item, g)) {
         Rectangle2D.Double shape = ShapePool.get().rect;
         double ow = 2.0F;
         shape.setFrame(x - ow, y - ow, w + (double)2.0F * ow, h + (double)2.0F * ow);
         g.setColor(Color.BLACK);
         g.setStroke(this.thickStroke);
         g.draw(shape);
         g.setStroke(this.thinStroke);
         g.setColor(Color.WHITE);
         g.draw(shape);
      }

   }

   /**
    * A null paint from fillPaint means no fill. Otherwise the paint is set on gc before returning
    * true.
    */
   protected boolean applyFill(Figure item, Graphics2D gc) {
      Paint p = this.fillPaint(item, isHighlighted(item, gc));
      if (p != null) {
         gc.setPaint(p);
         return true;
      } else {
         return false;
      }
   }

   protected Paint fillPaint(Figure item, boolean isSelected) {
      return this.fillColor(item, isSelected);
   }

   /**
    * The default ignores isSelected; subclasses can override it to vary the fill by highlight
    * state.
    */
   protected Color fillColor(Figure item, boolean isSelected) {
      return item.highlightColor;
   }

   /**
    * The stroke is looked up and set only when a border paint exists; a null paint means no
    * border.
    */
   protected boolean applyBorder(Figure item, Graphics2D gc) {
      boolean isSelected = isHighlighted(item, gc);
      Paint paint = this.borderPaint(item, isSelected);
      if (paint != null) {
         Stroke s = this.borderStroke(item, isSelected);
         gc.setStroke(s);
         gc.setPaint(paint);
         return true;
      } else {
         return false;
      }
   }

   protected Stroke borderStroke(Figure item, boolean isSelected) {
      return this.thinStroke;
   }

   protected Paint borderPaint(Figure item, boolean isSelected) {
      return this.borderColor(item, isSelected);
   }

   protected Color borderColor(Figure item, boolean isSelected) {
      return item.borderColor;
   }

   /**
    * Positive rotation mirrors b inside the figure's bounds. For a figure 100 wide and 20 high, b
    * at (10, 5) becomes (90, -25), with its shear and rotation negated. Otherwise b is returned as
    * is.
    */
   Box transformBounds(Figure item, Box b) {
      Box thisBounds = item.getBounds();
      if (thisBounds.getRotation() > (double)0.0F) {
         b = new Box(thisBounds.getWidth() - b.getX(), -thisBounds.getHeight() - b.getY(), b.getWidth(), b.getHeight(), -b.getShear(), -b.getRotation());
      }

      return b;
   }

   private static BasicStroke createStroke(int width) {
      // Cap style 2 is BasicStroke.CAP_SQUARE and join 0 is JOIN_MITER, with a miter limit of 1.6.
      return new BasicStroke((float)width, 2, 0, 1.6F);
   }

   private static boolean isHighlighted(Figure figure, Graphics2D gc) {
      return Figure.isHighlighted(figure, gc);
   }

   public static Painter wrap(Painter orig) {
      SlantedPainter p = new SlantedPainter(orig);
      p.setSlanted(true);
      return p;
   }
}
