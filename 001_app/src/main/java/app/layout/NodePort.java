package app.layout;

import app.geom.Rect;

/**
 * An item placed on a node, with bounds.
 */
public interface NodePort {
    /**
     * The area the item takes up.
     */
    Rect getBounds();
}
