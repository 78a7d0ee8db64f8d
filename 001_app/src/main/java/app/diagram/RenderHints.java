package app.diagram;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The rendering hint that turns auxiliary painting (e.g. of selected edges) on or off.
 */
final class RenderHints {
    /**
     * Only the two value objects below are accepted, compared by identity, so an equal string made
     * elsewhere is rejected.
     */
    static final RenderingHints.Key HINT_KEY = new RenderingHints.Key(4711) {
        public boolean isCompatibleValue(Object val) {
            return val == VALUE_ON || val == VALUE_OFF;
        }
    };
    static final Object VALUE_ON = "auxiliary on";
    static final Object VALUE_OFF = "auxiliary off";

    private RenderHints() {
    }

    static boolean isAntialiased(Graphics2D g) {
        // Only an explicit antialiasing-on hint counts; a missing or default hint gives false.
        return RenderingHints.VALUE_ANTIALIAS_ON.equals(g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    }
}
