package app.base;

/**
 * An edge, as the drawing helpers see it; {@link app.model.Edge} is one.
 */
public interface Edge {
}
