package app.diagram;

/**
 * A strategy of the editing modes, e.g. how a dragged point is constrained or snapped.
 */
public interface Strategy {
}
