package app.diagram;

import java.awt.image.BufferedImage;

/**
 * Holds an image that is drawn into.
 */
class ImageBuffer {
    private final BufferedImage image;

    ImageBuffer(BufferedImage image) {
        this.image = image;
    }

    static BufferedImage imageOf(ImageBuffer b) {
        return b.image;
    }
}
