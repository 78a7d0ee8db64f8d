package app.diagram;

/**
 * Selects an edge's realizer when activated; deactivating sets the selection to the off value.
 */
class NodeWire implements Wire {
    private final EdgeRealizer realizer;
    private final boolean offValue;

    NodeWire(EdgeRealizer realizer, boolean offValue) {
        this.realizer = realizer;
        this.offValue = offValue;
    }

    public void activate() {
        // Sets the opposite of the off value; with offValue true, activating clears the selection.
        realizer.setSelected(!offValue);
    }

    public void deactivate() {
        realizer.setSelected(offValue);
    }
}
