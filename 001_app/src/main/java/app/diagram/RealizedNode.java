package app.diagram;

/**
 * A node state that takes its look from a named {@link RealizerConfig}.
 */
public class RealizedNode extends EditorState {
    RealizerConfig config;
    private int configUpdates;
    private int refreshes;

    public String getConfigName() {
        return config == null ? null : config.name;
    }

    // called after a configuration was applied
    void updateConfig() {
        configUpdates++;
    }

    void refresh() {
        refreshes++;
    }

    int getConfigUpdates() {
        return configUpdates;
    }
}
