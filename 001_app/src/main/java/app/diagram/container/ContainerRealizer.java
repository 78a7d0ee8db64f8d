package app.diagram.container;

/**
 * Configuration type of a node realizer configuration: group containers.
 */
public interface ContainerRealizer {
}
