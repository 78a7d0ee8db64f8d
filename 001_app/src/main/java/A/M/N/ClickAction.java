package A.M.N;

import A.M.AA;
import A.M.DH;
import A.M.Mg;
import A.M.Nw;
import A.M.pQ;
import A.M.vh;
import A.p.P;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * The {@code ClickAction} class represents a hit test sensitive
 * click action on a {@code Nw} object. Subclasses define the hit test
 * by implementing <b>hitTest</b>.
 */
public abstract class ClickAction extends pQ
{
    private final DH canvas;
    private final Nw host;
    
    /**
     * Creates a new instance of {@code ClickAction}.
     *
     * @param canvas  the canvas.
     * @param host    the host.
     */
    protected ClickAction(DH canvas, Nw host)
    {
        super();
        this.canvas = canvas;
        this.host = host;
    }

    /**
     * Tells whether this action applies, using the same hit test as A_6.
     */
    public boolean A_4(AA mw)
    {
        return hitTest(canvas, mw.N(), mw.A());
    }

    /**
     * Runs the tree action for the clicked node if the click is a hit.
     *
     * @param mw  the mouse event heralding activation of this action
     */
    public void A_6(AA mw)
    {
        // A miss calls N_4 and stops, so no tree action runs for a click off the target.
        if (!hitTest(canvas, mw.N(), mw.A()))
        {
            N_4();
            return;
        }
        // Only MOUSE_CLICKED runs a tree action; other mouse events that hit do nothing here.
        if (mw.A_4() == MouseEvent.MOUSE_CLICKED) 
        {
            P node = canvas.A_9();

            if (node != null)
            {
                if (node.A_5() != null)
                {
                    boolean done = false;
                    K tree = K.A(host.A_7());
                    // Acts only if the host's view has a K that accepts the node's view.
                    if (tree != null && tree.A_9(node.A_5()))
                    {
                        // N_7 is tested first, so a node matching both tests gets only the group
                        // action.
                        if (tree.N_7(node))
                        {
                            runGroupAction(node, tree);
                            done = true;
                        }
                        else if (tree.isGroupNode(node))
                        {
                            runLeafAction(node, tree);
                            done = true;
                        }
                        // N_4 is called only after an action ran; a hit on a node that passes
                        // neither test leaves the action on.
                        if (done)
                        {
                            N_4();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns whether the given point is a hit.
     *
     * @param canvas  the canvas that contains the node.
     * @param worldX  the x co-ordinate.
     * @param worldY  the y co-ordinate.
     *
     * @return <tt>true</tt> if hit is a hit, <tt>false</tt> otherwise.
     */
    protected abstract boolean hitTest(DH canvas, double worldX, double worldY);
    
    /**
     * This method is called if {@code tree.N_7(node)} is <tt>true</tt>. The 
     * default action performs {@code vh.G}. You can override to do something else.
     *
     * @param node   the node.
     * @param tree   the current tree.
     */
    protected void runGroupAction(P node, K tree)
    {
        perform(node, vh.G, host);
    }
    
    /**
     * This method is called if {@code node} is a group node in the tree. The 
     * default action performs {@code vh.g}. You can override to do something else.
     *
     * @param node   the node.
     * @param tree   the current tree.
     */
    protected void runLeafAction(P node, K tree)
    {
        perform(node, vh.g, host);
    }
    
    // Performs an action.
    private static void perform(P node, Object name, Nw host)
    {
        // An unknown action name does nothing, and the selection is left alone.
        Action act = lookupAction(name, host);
        if (act != null)
        {
            if (node != null)
            {
                Mg diagram = host.A_7();
                // p_6 runs first and then only the node is selected, so the action sees just that
                // node.
                diagram.p_6();
                diagram.setSelected(node, true);
            }

            act.actionPerformed(
                new ActionEvent(host, ActionEvent.ACTION_PERFORMED, ""));
        }
    }
    
    // Retrieves the action of the given name and returns it.
    private static Action lookupAction(Object name, Nw host)
    {
        Action action = null;
        ActionMap am = host.A_18().getActionMap();
        
        if (am != null)
        {
            action = am.get(name);
            if (action != null)
            {
                return action;
            }
        }
        return new vh(host).A_5().get(name);
    }
}
