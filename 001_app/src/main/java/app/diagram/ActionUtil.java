package app.diagram;

import java.awt.event.ActionEvent;

/**
 * Helpers of the actions.
 */
final class ActionUtil {
    private ActionUtil() {
    }

    // the workspace the event comes from, else the given one
    static Workspace resolveWorkspace(ActionEvent e, Workspace fallback) {
        // A null event, or a source that is not a Workspace, gives the fallback, which may itself
        // be null.
        if (e != null && e.getSource() instanceof Workspace) {
            return (Workspace)e.getSource();
        }
        return fallback;
    }
}
