package app.layout;

/**
 * The geometry an edge gets when none was bound.
 */
public class DefaultBinding implements EdgeGeometry {
}
