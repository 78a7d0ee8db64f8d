package app.diagram;

import java.awt.image.BufferedImage;

/**
 * Holds an image that is drawn into, and where its top left corner lies on the canvas.
 */
class ImageBuffer {
    private final BufferedImage image;
    private final java.awt.Point origin;

    ImageBuffer(BufferedImage image, java.awt.Point origin) {
        this.image = image;
        this.origin = origin;
    }

    /**
     * Static accessors that hand out the stored point and image themselves.
     */
    static java.awt.Point originOf(ImageBuffer b) {
        return b.origin;
    }

    static BufferedImage imageOf(ImageBuffer b) {
        return b.image;
    }
}
