package app.diagram;

/**
 * Access tag: only holders of an instance may create a {@link ConnectorRegistry}.
 */
final class RegistryAccess {
}
