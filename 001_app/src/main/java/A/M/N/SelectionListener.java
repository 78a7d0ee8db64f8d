/*
 * Mirrors JTree selection changes onto the Mg diagrams that own the nodes. For each changed path
 * that ends in a P with a non-null A_5, an added path selects the node in its diagram and a
 * removed path deselects it. Each diagram that actually changed is collected and refreshed once
 * with W at the end. The public constructor ignores its V argument.
 */
package A.M.N;

import A.M.Mg;
import A.p.P;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class SelectionListener implements TreeSelectionListener 
{
    private final O tree;
    
    private SelectionListener(O tree)
    {
        this.tree = tree;
    }
    
    public void valueChanged(TreeSelectionEvent e)
    {
        TreePath [] paths = e.getPaths();
        // A set is used so each diagram is refreshed only once, even when several of its nodes
        // change.
        Set<Mg> views = new HashSet<Mg>();
        
        for (int i = 0; i < paths.length; i++)
        {
            Object o = paths[i].getLastPathComponent();

            if (o instanceof P)
            {
                P n = (P)o;
                Mg diagram = (Mg)n.A_5();
            
                if (diagram != null)
                {
                    if (e.isAddedPath(paths[i]))
                    {
                        // A node that is already selected is skipped, so its diagram is not
                        // refreshed; the continue keeps added paths out of the deselect step
                        // below.
                        if (!diagram.N_20(n))
                        {
                            // Clear the rest of the selected nodes.
                            if (!O.A_5(tree))
                            {
                                // Runs only when O.A_5(tree) is false. Every node from N_18 is
                                // then deselected first, so one added path replaces the diagram's
                                // current selection.
                                for (A.p.e it = diagram.N_18(); it.A_4(); it.M())
                                {
                                    diagram.setSelected(it.A(), false);
                                }
                            }
                            diagram.setSelected(n, true);
                            views.add(diagram);
                        }
                        continue;
                    }
                    
                    if (diagram.N_20(n))
                    {
                        diagram.setSelected(n, false);
                        views.add(diagram);
                    }
                }
            }
        }
        if (views.size() > 0)
        {
            Iterator<Mg> it = views.iterator();

            while (it.hasNext())
            {
                // Refresh each changed view.
                it.next().W();
            }
        }
    }

    /**
     * The V argument is unused; this only delegates to the private constructor.
     */
    SelectionListener(O tree, V v)
    {
        this(tree);
    }
}
