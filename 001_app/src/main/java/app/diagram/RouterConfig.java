package app.diagram;

/**
 * A named router configuration: the implementation bound to each interface.
 */
final class RouterConfig {
    /**
     * Fixed at construction; each binding may be null until set. portPainter has the same type as
     * port configurations use.
     */
    final String name;
    EdgePainter painter;
    EdgeHitTest hitTest;
    EdgeIntersectionTest intersectionTest;
    EdgeBoundsCalculator boundsCalculator;
    SelectionHandler selectionHandler;
    PathCalculator pathCalculator;
    EdgeInitializer initializer;
    ArrowPainter arrowPainter;
    BendPainter bendPainter;
    HandlePainter handlePainter;
    BendHandler bendHandler;
    EdgeCopier copier;
    PortPainter portPainter;
    AttachListener attachListener;
    EdgeStateHandler stateHandler;
    LabelHandler labelHandler;

    RouterConfig(String name) {
        this.name = name;
    }
}
