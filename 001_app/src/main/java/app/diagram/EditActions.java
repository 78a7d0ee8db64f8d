package app.diagram;

import java.awt.event.ActionEvent;

/**
 * The edit modes of a view and the names of the edit actions; runs a mode on a view.
 */
class EditActions {
    static final String SELECT_ITEMS = "SELECT_ITEMS";

    private final GraphView view;
    /**
     * Stays -1 until perform first runs.
     */
    private byte lastMode = -1;

    EditActions(GraphView view) {
        this.view = view;
    }

    // the view an event comes from, else the view this owner was made for
    GraphView getView(ActionEvent e) {
        // Events from another GraphView act on that view; any other source falls back to this one.
        if (e != null && e.getSource() instanceof GraphView) {
            return (GraphView)e.getSource();
        }
        return view;
    }

    // mode 1 is the tool mode; the mode is recorded and the view redrawn
    void perform(byte mode, GraphView target) {
        lastMode = mode;
        // A null target only records the mode.
        if (target != null) {
            target.updateView();
        }
    }

    byte getLastMode() {
        return lastMode;
    }
}
