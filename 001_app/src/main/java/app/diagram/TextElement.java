package app.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * A <code>Drawable</code> that renders some specific text to a graphics context.
 */
public abstract class TextElement implements Drawable, NodeVisitor {

  /**
   * Text starts as an empty string; setText stores whatever it is given.
   */
  String text;
  Font font;
  Color color;
  TextStyle style;

  /**
   * Filled in by updateLayout.
   */
  TextLayout textLayout;
  Rectangle2D.Double bounds;

  /**
   * Creates a new text element with empty text.
   *
   * @see #setText
   */
  public TextElement() {
    // Bounds stay empty until the first updateLayout.
    bounds = new Rectangle2D.Double();
    text = "";
    font = new Font("Dialog", Font.PLAIN, 24);
    color = Color.black;
  }

  /**
   * Same effect as setStyle; the style is null until one of them is called.
   */
  public void visit(TextStyle style) {
    this.style = style;
  }

  public abstract void paint(Graphics2D gr);

  /**
   * Returns the surrounding rectangle of the element.
   * @return The bounding box of this drawable.
   */
  public Rectangle getBounds() {
    // The layout is recomputed on every call, so the bounds follow the latest text, font and
    // style. The result is rounded outward to integers, e.g. x 0.5 and width 10 become x 0 and
    // width 11.
    updateLayout();
    return bounds.getBounds();
  }

  abstract void updateLayout();


  /**
   * Returns the font to be used for this element.
   */
  public Font getFont() {
    return font;
  }

  /**
   * Sets the font to be used for this element.
   * The default font is <code>Font("Dialog", Font.PLAIN, 24)</code>.
   */
  public void setFont(Font font) {
    // Setters do not recompute the layout; the next getBounds does.
    this.font = font;
  }


  /**
   * Returns the style of this element.
   */
  public TextStyle getStyle() {
    return style;
  }

  /**
   * Changes the style of this element.
   */
  public void setStyle(TextStyle style) {
    this.style = style;
  }

  /**
   * Returns the text to be displayed.
   */
  public String getText() {
    return text;
  }

  /**
   * Sets the text to be displayed.
   */
  public void setText(String text) {
    this.text = text;
  }


  /**
   * Returns the color used to display the text.
   */
  public Color getColor() {
    return color;
  }

  /**
   * Sets the color used to display the text.
   * The default color is <code>Color.black</code>.
   */
  public void setColor(Color c) {
    this.color = c;
  }

  
}
