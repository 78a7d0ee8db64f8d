package app.diagram;

/**
 * Selects two linked edges together.
 */
class LinkWire implements Wire {
    private final EdgeRealizer first;
    private final EdgeRealizer second;

    LinkWire(EdgeRealizer first, EdgeRealizer second) {
        this.first = first;
        this.second = second;
    }

    public void activate() {
        first.setSelected(true);
        second.setSelected(true);
    }

    /**
     * Clears both selections, even one that was already selected before activation.
     */
    public void deactivate() {
        first.setSelected(false);
        second.setSelected(false);
    }
}
