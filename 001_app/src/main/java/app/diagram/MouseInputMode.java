package app.diagram;

/**
 * A mode that gets the raw mouse events of its view.
 */
public abstract class MouseInputMode extends ViewMode {
}
