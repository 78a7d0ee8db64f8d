package app.diagram;

/**
 * Configuration type of a node realizer configuration: tooltips.
 */
public interface TooltipRealizer {
}
