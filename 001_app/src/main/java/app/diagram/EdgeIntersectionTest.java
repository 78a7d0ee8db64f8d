package app.diagram;

/**
 * Binding type of a router configuration: intersection tests of edges.
 */
public interface EdgeIntersectionTest {
}
