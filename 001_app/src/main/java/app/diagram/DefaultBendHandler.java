package app.diagram;

/**
 * The bend handler of the default router configuration.
 */
class DefaultBendHandler implements BendHandler {
}
