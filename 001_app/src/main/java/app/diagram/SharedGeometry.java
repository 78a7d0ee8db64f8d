package app.diagram;

import java.awt.geom.Rectangle2D;

/**
 * Scratch geometry shared by the painters of one thread.
 */
final class SharedGeometry {
    /**
     * One per thread; the rectangle is reused, so callers must not keep it across calls.
     */
    private static final ThreadLocal<SharedGeometry> INSTANCE = ThreadLocal.withInitial(SharedGeometry::new);

    final Rectangle2D.Double rectangle = new Rectangle2D.Double();

    static SharedGeometry instance() {
        return INSTANCE.get();
    }
}
