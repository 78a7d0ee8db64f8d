package app.diagram;

import java.awt.geom.Rectangle2D;

/**
 * Scratch shapes shared by the painters of one thread.
 */
final class ShapePool {
    /**
     * One pool per thread, so painters on different threads never share the rectangle.
     */
    private static final ThreadLocal<ShapePool> POOL = ThreadLocal.withInitial(ShapePool::new);

    final Rectangle2D.Double rect = new Rectangle2D.Double();

    static ShapePool get() {
        return POOL.get();
    }
}
