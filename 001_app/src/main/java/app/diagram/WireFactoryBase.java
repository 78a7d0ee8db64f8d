package app.diagram;

/**
 * Base of the factories that make wires; a factory may hand requests it cannot serve to a parent.
 */
abstract class WireFactoryBase {
    /**
     * Set once at construction and never changed.
     */
    final WireFactoryBase parent;

    WireFactoryBase(WireFactoryBase parent) {
        this.parent = parent;
    }
}
