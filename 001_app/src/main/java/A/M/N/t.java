package A.M.N;

import A.M.DH;
import A.M.Mg;
import A.p.P;

/**
 * The open/close icon of group nodes: the 16 x 16 square at the top-left corner of the node's view object.
 */
class t {
    // whether (x, y) lies on the icon of the node last hit on the canvas
    boolean N(DH canvas, double x, double y) {
        P node = canvas.A_9();
        // Tests only the node last hit; with no hit node, or one outside an Mg, the result is
        // false.
        if (node == null || !(node.A_5() instanceof Mg)) {
            return false;
        }
        DH view = ((Mg)node.A_5()).A_49(node);
        // Edges are inclusive: for a view at (10, 10), x and y from 10 to 26 hit.
        return x >= view.A_7() && y >= view.p() && x <= view.A_7() + 16 && y <= view.p() + 16;
    }
}
