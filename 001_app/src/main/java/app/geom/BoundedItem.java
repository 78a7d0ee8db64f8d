package app.geom;

/**
 * Something with bounds in the plane; each kind says how it gives them.
 */
public interface BoundedItem {
}
