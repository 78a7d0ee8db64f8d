package app.geom;

/**
 * Where a shape's outline comes from.
 */
public interface ShapeSource {
}
