package app.diagram;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints an edge along its path, and its outline.
 */
public interface EdgeRenderer {
    void paintEdge(EdgeRealizer context, EdgeLayout layout, GeneralPath path, Graphics2D gr, boolean lineIsSelected);

    /**
     * Takes the same arguments as paintEdge.
     */
    void paintOutline(EdgeRealizer context, EdgeLayout layout, GeneralPath path, Graphics2D gr, boolean lineIsSelected);
}
