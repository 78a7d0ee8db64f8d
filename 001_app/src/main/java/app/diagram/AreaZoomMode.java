package app.diagram;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Drag mode whose selection box is ignored; zooming goes through zoomToBox.
 */
public class AreaZoomMode extends DragMode {
  // cursor to restore on deactivation
  private Cursor previousCursor;
  private Cursor areaCursor = Cursor.getDefaultCursor();
  private boolean inverseZoom = false;

  public AreaZoomMode() {
    super();
    setName("NAVIGATION_AREAZOOM"); //$NON-NLS-1$
  }

  @Override
  protected void selectionBoxAction(Rectangle rect, boolean performed) {
    // does nothing
  }

  @Override
  public void activate(boolean active) {
    super.activate(active);
    if (active) {
      // Saved on activation and restored on deactivation; a new area cursor takes effect at the
      // next activation.
      previousCursor = view.getCursor();
      view.setCursor(areaCursor);
    } else {
      view.setCursor(previousCursor);
    }
  }

  /*
   * performs the actual zoom operation after a rectangle has been defined in
   * the drawing area.
   */
  protected void zoomToBox(Rectangle2D.Double box, boolean performed) {
    double zoom = view.getZoom();
    // Minimum box side is 20 divided by the zoom, e.g. zoom 2 gives 10; a smaller box grows around
    // its center.
    double size = 20 / zoom;
    // ensure minimal zoom size
    if (box.width < size) {
      // Modifies the caller's box in place.
      box.x = box.x - (size - box.width) / 2;
      box.width = size;
    }
    // ensure minimal zoom size
    if (box.height < size) {
      box.y = box.y - (size - box.height) / 2;
      box.height = size;
    }
    Point2D oldCenter = view.getCenter();
    // changes the current view, set the canvas to new box and get the new
    // zoom level plus the new center point
    view.setBox(box.x, box.y, box.width, box.height);
    double newZoom = view.getZoom();
    Point2D newCenter = view.getCenter();
    // restore the zoom level and the center point to initial values
    view.setZoom(zoom);
    view.setCenter(oldCenter.getX(), oldCenter.getY());
    zoomAtPoint(newZoom, newCenter);
  }

  /**
   * zooms the view to the given zoom level at the given view point
   * 
   * @param newZoom
   *          the new zoom level
   * @param pos
   *          the position of the resulting view center (in world coordinates)
   */
  protected void zoomAtPoint(double newZoom, Point2D pos) {
    zoomAtPointWith(newZoom, pos, isInverseZoom());
  }

  /**
   * zooms the view to the given zoom level at the given view point
   * 
   * @param newZoom
   *          the new zoom level
   * @param pos
   *          the position of the resulting view center (in world coordinates)
   * @param inverse
   *          whether or not to zoom in the inverse direction
   */
  protected void zoomAtPointWith(double newZoom, Point2D pos, boolean inverse) {
    view.zoomAtPoint(newZoom, pos, inverse);
    view.refresh();
  }

  /**
   * the area zoom marker mouse cursor (default: the default cursor).
   * 
   * @return Returns the cursor.
   */
  public Cursor getAreaCursor() {
    return this.areaCursor;
  }

  /**
   * @param areaCursor
   *          The cursor to set.
   */
  public void setAreaCursor(Cursor areaCursor) {
    this.areaCursor = areaCursor;
  }

  /**
   * whether or not to zoom in the inverse direction (default: false).
   * 
   * @param inverse
   *          The inverse to set.
   */
  public void setInverseZoom(boolean inverse) {
    this.inverseZoom = inverse;
  }

  /**
   * @return the inverseZoom
   */
  public boolean isInverseZoom() {
    return inverseZoom;
  }

}
