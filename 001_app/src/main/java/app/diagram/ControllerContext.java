package app.diagram;

/**
 * The context the controllers of a graph work in.
 */
public class ControllerContext {
}
