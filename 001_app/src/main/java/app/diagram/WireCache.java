package app.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * A wire shared by several controls: switches all wires added to it.
 */
class WireCache implements Wire {
    private final List<Wire> wires = new ArrayList<Wire>();

    /**
     * Duplicates are kept, so a wire added twice is switched twice.
     */
    void add(Wire wire) {
        wires.add(wire);
    }

    public void activate() {
        // Wires are switched in the order they were added.
        for (Wire w : wires) {
            w.activate();
        }
    }

    public void deactivate() {
        for (Wire w : wires) {
            w.deactivate();
        }
    }
}
