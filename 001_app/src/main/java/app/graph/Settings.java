package app.graph;

/**
 * Settings a graph hands to the graphs copied from it.
 */
public class Settings {
    private final boolean copyEdges;

    /**
     * Fixed when made. There is no setter.
     */
    public Settings(boolean copyEdges) {
        this.copyEdges = copyEdges;
    }

    public boolean copiesEdges() {
        return copyEdges;
    }
}
