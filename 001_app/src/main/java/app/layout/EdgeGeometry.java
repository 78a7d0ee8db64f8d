package app.layout;

/**
 * The geometry bound to an edge in a {@link DocumentMapping}.
 */
public interface EdgeGeometry {
}
