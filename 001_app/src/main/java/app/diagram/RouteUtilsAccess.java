package app.diagram;

/**
 * Access tag: only holders of an instance may create {@link RouteUtils}.
 */
final class RouteUtilsAccess {
}
