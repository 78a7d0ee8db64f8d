package app.layout;

/**
 * The style of a node in a {@link DocumentMapping}.
 */
public interface Style {
}
