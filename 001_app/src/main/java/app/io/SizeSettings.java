package app.io;

import app.diagram.DiagramView;
import app.diagram.NodeMover;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The size and clip of an exported picture. The clip is the graph's bounds plus the margin, or
 * what the source view shows; the picture keeps the clip's size times the scaling factor, or is
 * given a custom width or height with the other side in proportion.
 */
public class SizeSettings {
    /**
     * Plain byte codes. Any other size mode falls back to the scaling factor, and any other clip
     * type to the graph bounds.
     */
    public static final byte SIZE_USE_ORIGINAL = 0;
    public static final byte SIZE_USE_CUSTOM_WIDTH = 1;
    public static final byte SIZE_USE_CUSTOM_HEIGHT = 2;
    public static final byte CLIP_GRAPH = 0;
    public static final byte CLIP_VIEW = 1;

    private byte sizeMode = SIZE_USE_ORIGINAL;
    private int customWidth = 500;
    private int customHeight = 500;
    private int margin = 15;
    private double scalingFactor = 1.0;
    private byte clipType = CLIP_GRAPH;
    private NodeMover graph;
    private DiagramView sourceView;

    public byte getSizeMode() {
        return sizeMode;
    }

    public void setSizeMode(byte sizeMode) {
        this.sizeMode = sizeMode;
    }

    public int getCustomWidth() {
        return customWidth;
    }

    public void setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
    }

    public int getCustomHeight() {
        return customHeight;
    }

    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public double getScalingFactor() {
        return scalingFactor;
    }

    public void setScalingFactor(double scalingFactor) {
        this.scalingFactor = scalingFactor;
    }

    public byte getClipType() {
        return clipType;
    }

    public void setClipType(byte clipType) {
        this.clipType = clipType;
    }

    public void setGraph(NodeMover graph) {
        this.graph = graph;
    }

    public void setSourceView(DiagramView sourceView) {
        this.sourceView = sourceView;
    }

    // gives the view the picture's size and makes it show the clip
    public void configureView(DiagramView view) {
        Rectangle2D clip;
        // CLIP_VIEW needs a source view. Without one the graph bounds are used.
        if (clipType == CLIP_VIEW && sourceView != null) {
            Dimension s = sourceView.getViewSize();
            Point2D c = sourceView.getCenter();
            // The pixel size over the zoom gives the world area shown, e.g. 800 px at zoom 2 is
            // 400 units wide.
            double w = s.width / sourceView.getZoom();
            double h = s.height / sourceView.getZoom();
            clip = new Rectangle2D.Double(c.getX() - w / 2, c.getY() - h / 2, w, h);
        } else {
            Rectangle r = graph.getVisibleBounds();
            // The margin goes on every side, e.g. bounds 100 wide with margin 15 give a clip 130
            // wide.
            clip = new Rectangle2D.Double(r.x - margin, r.y - margin, r.width + 2 * margin, r.height + 2 * margin);
        }
        double zoom;
        if (sizeMode == SIZE_USE_CUSTOM_WIDTH) {
            // Zoom so the clip's width fills the custom width, e.g. 500 / 130 is about 3.85. The
            // height follows in proportion.
            zoom = customWidth / clip.getWidth();
        } else if (sizeMode == SIZE_USE_CUSTOM_HEIGHT) {
            zoom = customHeight / clip.getHeight();
        } else {
            zoom = scalingFactor;
        }
        // Rounded up so a partial last pixel of the clip is still in the picture.
        view.setSize((int)Math.ceil(clip.getWidth() * zoom), (int)Math.ceil(clip.getHeight() * zoom));
        view.setZoom(zoom);
        // Centring on the clip keeps it fully in view at the new size and zoom.
        view.setCenter(clip.getCenterX(), clip.getCenterY());
    }
}
