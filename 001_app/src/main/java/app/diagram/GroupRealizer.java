package app.diagram;

/**
 * Configuration type of a node realizer configuration: group nodes.
 */
public interface GroupRealizer {
}
