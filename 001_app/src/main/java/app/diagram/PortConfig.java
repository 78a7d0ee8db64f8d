package app.diagram;

/**
 * A named port configuration: one object per configuration type, null where none is given.
 */
final class PortConfig {
    /**
     * Fixed at construction; every other field stays null until that configuration type is given.
     */
    final String name;
    PortStyle style;
    PortLabel label;
    PortShape shape;
    PortPainter painter;
    PortBorder border;
    PortLayout layout;
    BoundsListener listener;

    PortConfig(String name) {
        this.name = name;
    }
}
