package app.layout;

/**
 * Access tag: only holders of an instance may create a {@link ContextHolder}.
 */
final class ContextMarker {
}
