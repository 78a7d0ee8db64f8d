package app.diagram;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Where animations draw: the canvas and the overlays shown over it.
 */
class AnimationContext {
    private final JComponent canvas;
    private final List<Drawable> overlays = new ArrayList<Drawable>();

    AnimationContext(JComponent canvas) {
        this.canvas = canvas;
    }

    JComponent getCanvas() {
        return canvas;
    }

    void addOverlay(Drawable d) {
        // Duplicates are kept, and removeOverlay removes only the first occurrence.
        overlays.add(d);
    }

    void removeOverlay(Drawable d) {
        overlays.remove(d);
    }

    List<Drawable> getOverlays() {
        // Returns the live list, so changes made through it change the overlays.
        return overlays;
    }
}
