package A.M;

import java.awt.event.MouseEvent;

/**
 * A mouse event with its world coordinates: N() x, A() y, A_4() the event id.
 */
public class AA {
    private final MouseEvent event;
    private final double worldX;
    private final double worldY;

    /**
     * The world coordinates are stored as given and are not taken from the event's own position.
     */
    public AA(MouseEvent event, double worldX, double worldY) {
        this.event = event;
        this.worldX = worldX;
        this.worldY = worldY;
    }

    public double N() {
        return worldX;
    }

    public double A() {
        return worldY;
    }

    /**
     * This is the event's type id, such as MouseEvent.MOUSE_PRESSED, not a per-event serial
     * number.
     */
    public int A_4() {
        return event.getID();
    }
}
