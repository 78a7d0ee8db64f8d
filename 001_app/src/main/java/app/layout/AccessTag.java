package app.layout;

/**
 * Access tag: only holders of an instance may create the shapes that take one.
 */
final class AccessTag {
}
