package A.M;

import A.M.N.K;
import A.p.P;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;

/**
 * The hierarchy actions of an editor: G opens the selected folder, g closes the selected group.
 */
public class vh {
    /**
     * These are the keys in the returned map, and each action's name equals its key.
     */
    public static final String G = "OPEN_FOLDER";
    public static final String g = "CLOSE_GROUP";

    private final Nw host;

    public vh(Nw host) {
        this.host = host;
    }

    public ActionMap A_5() {
        ActionMap map = new ActionMap();
        // Opening clears the folder flag, so apply(false) turns the node into an open group.
        map.put(G, new AbstractAction(G) {
            public void actionPerformed(ActionEvent e) {
                apply(false);
            }
        });
        map.put(g, new AbstractAction(g) {
            public void actionPerformed(ActionEvent e) {
                apply(true);
            }
        });
        return map;
    }

    // makes each selected node a folder (closed) or an open group
    private void apply(boolean close) {
        Mg graph = host.A_7();
        // The graph must have a hierarchy registered, since K.A gives null otherwise.
        K tree = K.A(graph);
        // Walks a snapshot of the selection and skips items that are not nodes. Any selected node,
        // even a normal one, becomes a group or folder.
        for (A.p.e it = graph.N_18(); it.A_4(); it.M()) {
            if (it.A() instanceof P) {
                tree.setFolder((P)it.A(), close);
            }
        }
    }
}
