package app.util;

/**
 * Three-way comparisons of numbers.
 */
public final class Comparisons {
    private Comparisons() {
    }

    public static int compare(double a, double b) {
        // Double.compare orders NaN above every number and -0.0 below 0.0, unlike the < operator.
        return Double.compare(a, b);
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
