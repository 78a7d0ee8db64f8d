package app.support;

/**
 * Three-way comparisons of numbers, as {@link app.util.Comparisons} makes them.
 */
public final class Comparisons {
    private Comparisons() {
    }

    public static int compare(double a, double b) {
        // Only forwards, so both classes always give the same results.
        return app.util.Comparisons.compare(a, b);
    }

    public static int compare(int a, int b) {
        return app.util.Comparisons.compare(a, b);
    }
}
