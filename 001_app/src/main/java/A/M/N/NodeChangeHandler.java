package A.M.N;

import A.M.D1;
import A.M.DH;
import A.M.Mg;
import A.p.P;

/**
 * A {@code ChangeListener} implementation that switches the view of a
 * node when the node changes, picking the child view of a {@code D1}
 * according to whether the node is a group node.
 */
public class NodeChangeHandler implements ChangeListener
{
    /**
     * Set by type-6 events and read by type-4 events, so it holds the A_12 result of the last
     * type-6 node.
     */
    boolean keepAnchor = true;
    boolean enabled;
    
    /**
     * Returns whether the {@code M_5} state of a {@code D1} view is
     * restored after its child view is switched.
     *
     * @return  <tt>true</tt> if the state is restored, <tt>false</tt> otherwise.
     */
    public boolean isEnabled()
    { 
        return enabled;
    }
    
    /**
     * Controls whether the {@code M_5} state of a {@code D1} view is
     * restored after its child view is switched.
     *
     * @param enabled   <tt>true</tt> to restore the state, <tt>false</tt> otherwise.
     */
    public void setEnabled(boolean enabled)
    { 
        this.enabled = enabled;
    }
    
    public void onChange(x e)
    {
        K tree = (K)e.getSource();
        
        // Type 6 only records whether tree.A_12 holds for the node; nothing is changed.
        if (e.A_4() == 6) 
        {
            keepAnchor =
                tree.A_12((P)e.N());
        }
        
        if (e.A_4() == 4) 
        { 
            P node = (P)e.N();
            Mg diagram = (Mg)node.A_5();
            DH obj = diagram.A_49(node);
            
            // A node for which tree.A_12 holds keeps its view.
            if (!tree.A_12(node))
            {
                if (obj instanceof v)
                {
                   ((v)obj).N(
                        tree.N_7(node));
                }
                else if (obj instanceof D1)
                {
                    D1 mlv = (D1)obj;
                    // M_5 is read before the child is switched, because A may change it; it is put
                    // back only when enabled.
                    boolean switchState = mlv.M_5();
                    
                    if (tree.isGroupNode(node))
                    {
                        // Child view 0 is for group nodes and child view 1 for other nodes.
                        DH nobj = mlv.A_32(0);
                        
                        mlv.A(nobj);
                        if (isEnabled())
                        {
                            mlv.p(switchState);
                        }
                        if (nobj instanceof v)
                        {
                            ((v)nobj).N(false);
                        }
                    }
                    else
                    {
                        DH nobj = mlv.A_32(1);
                        
                        mlv.A(nobj);
                        if (isEnabled())
                        {
                            mlv.p(switchState);
                        }
                        // When keepAnchor is false, child 1 is placed using child 0's A_7 and p
                        // values.
                        if (!keepAnchor)
                        {
                            nobj.o(mlv.A_32(0).A_7(),
                                mlv.A_32(0).p());
                        }
                        if (nobj instanceof v)
                        {
                            ((v)nobj).N(true);
                        }
                    }
                }
            }
        }
    }
}
