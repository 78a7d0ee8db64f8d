package app.layout.keys;

/**
 * Keys of the data providers layouts read.
 */
public final class LayoutKeys {
    /**
     * Keys compare as strings, so equal text elsewhere names the same key.
     */
    public static final Object ORIGIN_KEY = "app.layout.ORIGIN";
    public static final Object SIZE_KEY = "app.layout.SIZE";
    public static final Object NODE_ID_KEY = "app.layout.NODE_ID";
    public static final Object MAPPING_KEY = "app.layout.MAPPING";

    private LayoutKeys() {
    }
}
