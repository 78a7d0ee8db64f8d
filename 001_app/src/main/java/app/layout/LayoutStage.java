package app.layout;

/**
 * Base of layout steps: keeps the core layout and by default just runs it.
 */
public abstract class LayoutStage implements LayoutStep {
    private CoreLayout core;

    public void setCoreLayout(CoreLayout core) {
        this.core = core;
    }

    public CoreLayout getCoreLayout() {
        return core;
    }

    public boolean canLayout(Graph graph) {
        // Without a core there is nothing to refuse, so any graph is accepted.
        return core == null || core.canLayout(graph);
    }

    public void doLayout(Graph graph) {
        // Without a core this does nothing.
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
