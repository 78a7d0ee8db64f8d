package app.diagram;

/**
 * Binding type of a router configuration: hit tests on edges.
 */
public interface EdgeHitTest {
}
