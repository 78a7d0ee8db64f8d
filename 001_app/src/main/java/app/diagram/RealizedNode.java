package app.diagram;

/**
 * A node state that takes its look from a named {@link RealizerConfig}.
 */
public class RealizedNode extends EditorState {
    /**
     * May be null.
     */
    RealizerConfig config;

    public String getConfigName() {
        // Gives null while no configuration is attached.
        return config == null ? null : config.name;
    }

    // called after a configuration was applied; the look is read from the configuration when
    // painted, so nothing is kept to update
    void updateConfig() {
    }

    void refresh() {
    }
}
