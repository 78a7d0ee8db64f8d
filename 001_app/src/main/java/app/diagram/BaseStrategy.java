package app.diagram;

/**
 * Base of point constraints: the value before the constraint and the strategy it replaces.
 */
abstract class BaseStrategy implements Strategy {
    final double oldValue;
    final Strategy previous;

    /**
     * Both values are fixed at construction.
     */
    BaseStrategy(double oldValue, Strategy previous) {
        this.oldValue = oldValue;
        this.previous = previous;
    }
}
