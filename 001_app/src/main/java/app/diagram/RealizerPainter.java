package app.diagram;

/**
 * Configuration type of a node realizer configuration: applied to a node when it gets the configuration.
 */
public interface RealizerPainter {
    /**
     * Called with the node that takes this configuration.
     */
    void apply(RealizedNode node);
}
