package app.runtime;

/**
 * Flag toggled by opaque checks; false by default.
 */
public final class RuntimeState {
    /**
     * Public, static and mutable: any class can read or change it at any time.
     */
    public static boolean flag;

    private RuntimeState() {
    }
}
