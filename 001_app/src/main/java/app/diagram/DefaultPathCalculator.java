package app.diagram;

/**
 * The path calculator of the default router configuration.
 */
class DefaultPathCalculator implements PathCalculator {
}
