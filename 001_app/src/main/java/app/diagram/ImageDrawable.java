package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws the image of a buffer at the buffer's place.
 */
class ImageDrawable implements Drawable {
    private final ImageBuffer buffer;

    ImageDrawable(ImageBuffer buffer) {
        this.buffer = buffer;
    }

    static Object getBuffer(ImageDrawable d) {
        return d.buffer;
    }

    public void paint(Graphics2D g) {
        // Drawn unscaled at the buffer's origin; the image is already complete, so no observer is
        // needed.
        g.drawImage(ImageBuffer.imageOf(buffer), ImageBuffer.originOf(buffer).x, ImageBuffer.originOf(buffer).y, null);
    }

    public Rectangle getBounds() {
        // The same place and pixel size that paint uses.
        return new Rectangle(ImageBuffer.originOf(buffer), new java.awt.Dimension(ImageBuffer.imageOf(buffer).getWidth(), ImageBuffer.imageOf(buffer).getHeight()));
    }
}
