package app.diagram;

import java.awt.Color;

/**
 * The drawn look of an edge: its colour and whether it is shown.
 */
class EdgeView {
    private Color color = Color.BLACK;
    private boolean visible = true;

    Color getColor() {
        return color;
    }

    void setColor(Color color) {
        this.color = color;
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }
}
