package app.ui;

/**
 * Reports errors of modules to the user; here on standard error.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        // Prints the Throwable's toString, type and message, without a stack trace.
        System.err.println("Error: " + t);
    }

    public static void reportOutOfMemory(OutOfMemoryError e) {
        System.err.println("Out of memory: " + e.getMessage());
    }
}
