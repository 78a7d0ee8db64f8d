package app.diagram;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImageOp;
import java.awt.image.RescaleOp;

/**
 * The frames of an image transition: per step, an alpha scaling (from transparent to opaque) and
 * a copy into the target image.
 */
final class TransitionFilters {
    static final BufferedImageOp[][] STEPS = new BufferedImageOp[5][];

    static {
        for (int i = 0; i < STEPS.length; i++) {
            // Five steps give alpha 0, 0.25, 0.5, 0.75 and 1, so the last step is fully opaque.
            float a = i / (float)(STEPS.length - 1);
            // The identity transform copies the image unscaled.
            STEPS[i] = new BufferedImageOp[]{
                new RescaleOp(new float[]{1f, 1f, 1f, a}, new float[4], null),
                new AffineTransformOp(new AffineTransform(), AffineTransformOp.TYPE_NEAREST_NEIGHBOR)};
        }
    }

    private TransitionFilters() {
    }
}
