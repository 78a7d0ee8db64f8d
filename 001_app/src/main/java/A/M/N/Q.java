package A.M.N;

import A.h.y;

import java.awt.geom.Rectangle2D;

/**
 * Bounds settings of a group's view object: its insets (A_4), whether its bounds follow its
 * content (A_5), and the smallest bounds its content allows (A_6).
 */
public interface Q {
    y A_4();

    void A(y insets);

    boolean A_5();

    /**
     * Sets the flag read by A_5, whether bounds follow content.
     */
    void A(boolean value);

    Rectangle2D A_6();
}
