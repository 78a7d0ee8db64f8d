package app.diagram;

/**
 * Easing of animation progress: IN starts slowly (t squared), OUT ends slowly.
 */
enum Easing {
    IN, OUT;

    double apply(double t) {
        // Both map 0 to 0 and 1 to 1. For example, t = 0.5 gives 0.25 for IN and 0.75 for OUT.
        return this == IN ? t * t : 1 - (1 - t) * (1 - t);
    }
}
