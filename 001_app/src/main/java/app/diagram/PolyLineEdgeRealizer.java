package app.diagram;

/**
 * An edge drawn as straight segments through its bends.
 */
public class PolyLineEdgeRealizer extends EdgeRealizer {
    // colour, line style, arrows and bends of the other realizer
    public EdgeRealizer createCopy(EdgeRealizer other) {
        PolyLineEdgeRealizer r = new PolyLineEdgeRealizer();
        // A null source gives a plain new realizer.
        if (other != null) {
            r.setLineColor(other.getLineColor());
            r.setLineStyle(other.getLineStyle());
            r.setArrows(other.getArrows());
            // Bends are copied in order, by their coordinates.
            for (int i = 0; i < other.getLayout().bendCount(); i++) {
                r.getLayout().addBend(other.getLayout().getBend(i).getX(), other.getLayout().getBend(i).getY());
            }
        }
        return r;
    }
}
