package app.diagram;

/**
 * An edge routed by the router configuration attached to it.
 */
public class RoutedEdge {
    private RouterConfig routerConfig;
    private int configurationChanges;

    static RouterConfig getRouterConfig(RoutedEdge e) {
        return e.routerConfig;
    }

    static void setRouterConfig(RoutedEdge e, RouterConfig config) {
        e.routerConfig = config;
    }

    /**
     * Gives null while no router configuration is attached.
     */
    public String getRouterName() {
        return routerConfig == null ? null : routerConfig.name;
    }

    /**
     * Only counts changes; nothing here resets the count.
     */
    void configurationChanged() {
        configurationChanges++;
    }

    int getConfigurationChanges() {
        return configurationChanges;
    }
}
