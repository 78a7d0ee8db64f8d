package app.layout;

/**
 * Access tag of the connection helpers: only holders of an instance may create them.
 */
final class ConnectionInfo {
}
