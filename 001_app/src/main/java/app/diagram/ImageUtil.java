package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.JComponent;

/**
 * Image helpers of the transitions.
 */
final class ImageUtil {
    private ImageUtil() {
    }

    // the component as painted now, over the given rectangle of its coordinates
    static BufferedImage capture(JComponent c, Rectangle r, Object options) {
        // At least 1x1, because BufferedImage rejects zero or negative sizes; ARGB keeps unpainted
        // pixels transparent.
        BufferedImage img = new BufferedImage(Math.max(1, r.width), Math.max(1, r.height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // Shifts the drawing so the rectangle's corner lands on the image's top left.
        g.translate(-r.x, -r.y);
        c.paint(g);
        g.dispose();
        return img;
    }

    // an empty image of the rectangle's size, at the rectangle's place
    static ImageBuffer createBuffer(JComponent c, Rectangle r) {
        return new ImageBuffer(new BufferedImage(Math.max(1, r.width), Math.max(1, r.height), BufferedImage.TYPE_INT_ARGB), r.getLocation());
    }

    static BufferedImage filter(BufferedImageOp op, BufferedImage src, BufferedImage dst) {
        return op.filter(src, dst);
    }
}
