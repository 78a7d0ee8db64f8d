package app.diagram;

/**
 * A port on a node; it shares the {@link PortConfig} applied to it.
 */
public class NodePort {
    PortConfig config;

    public String getConfigName() {
        // Null while no configuration has been applied.
        return config == null ? null : config.name;
    }
}
