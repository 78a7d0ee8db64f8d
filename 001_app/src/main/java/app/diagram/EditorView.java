package app.diagram;

/**
 * A view of an editor.
 */
public interface EditorView {
}
