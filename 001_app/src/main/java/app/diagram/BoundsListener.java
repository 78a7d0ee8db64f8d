package app.diagram;

import java.awt.geom.Rectangle2D;

/**
 * Defines objects to be called with a NodePort and its area.
 */
public interface BoundsListener {

  /**
   * Supplied per configuration through the registry map under the key BoundsListener.class.
   */
  void onBounds(NodePort port, Rectangle2D area);

}
