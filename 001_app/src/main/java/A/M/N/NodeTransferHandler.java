/*
 * Provides drag-and-drop moves of tree nodes within a JTree. On export, the selected TreePaths are
 * wrapped in a J, and MOVE is the only action offered. On import, the paths are read back, the P
 * nodes they end at are collected, and these are handed to tree.N with the drop target, which is
 * the JTree's current selection rather than a drop location. After a read that succeeds, every Mg
 * view reached from the tree is refreshed with W.
 */
package A.M.N;

import A.M.Mg;
import A.p.P;
import A.p.T;
import A.p.g;
import A.p.m;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * The {@code NodeTransferHandler} class provides drag and drop support for
 * the nodes in the tree.
 */
public class NodeTransferHandler extends TransferHandler 
{
    private K tree;

    /**
     * Creates a new instance of {@code NodeTransferHandler}.
     *
     * @param tree  the tree.
     */
    public NodeTransferHandler(K tree)
    {
        this.tree = tree;
    }

    protected Transferable createTransferable(JComponent comp) 
    {
        TreePath[] nodes = ((JTree)comp).getSelectionPaths();
        return new J(nodes);
    }

    public int getSourceActions(JComponent comp)
    {
        return TransferHandler.MOVE;
    }

    public boolean importData(JComponent comp, Transferable t)
    {
        if (canImport(comp, t.getTransferDataFlavors()))
        {
            try
            {
                TreePath [] paths = (TreePath[])t.getTransferData(J.A);
                // With no selection nothing is handed over, but syncNodes still runs and true is
                // returned.
                TreePath dest = ((JTree)comp).getSelectionPath();
                if (dest != null)
                {
                    g group = new g();

                    for (int i = 0; i < paths.length; i++)
                    {
                        Object n = paths[i].getLastPathComponent();
                        
                        // Path ends that are not P are skipped, so the group may be empty.
                        if (n instanceof P)
                        {
                            group.add(n);
                        }
                    }
                    Object d = dest.getLastPathComponent();
                    
                    if (d instanceof P)
                    {
                        P destNode = (P)d;
                        
                        // A target for which A_12 holds is replaced by its tree.o parent. If it
                        // has none, d becomes the node's A_5, so the m check below can handle it.
                        if (tree.A_12(destNode))
                        {
                            // Drop onto the parent node instead, if there is one.
                            P group1 = tree.o(destNode);
                            if (group1 == null)
                            {
                                d = destNode.A_5();
                            }
                            else
                            {
                                destNode = group1;
                            }
                        }
                        // A P target that meets neither N_7 nor isGroupNode receives nothing.
                        if (tree.N_7(destNode) || tree.isGroupNode(destNode))
                        {
                            tree.N(group, destNode);
                        }
                    }
                    
                    // An m target, whether given directly or reached through A_5 above, is passed
                    // to tree.N as null.
                    if (d instanceof m)
                    {
                        tree.N(group, null);
                    }
                }
                syncNodes();
                return true;
            }
            catch (UnsupportedFlavorException | IOException e)
            {
                // Ignore
            }
        }
        // Reached when no offered flavor equals J.A or when reading the transfer data throws.
        return false;
    }

    /**
     * Refreshes the view for tree.A_17() first and then the view from tree.A_14 for each node;
     * it.M() advances inside the body, after each W call.
     */
    private void syncNodes()
    {
        ((Mg)tree.A_17()).W();
        for (T it = tree.A(tree.A_17(), true).A_12(); it.A_4();)
        {
            P node = it.A_8();
            ((Mg)tree.A_14(node)).W();
            it.M();
        }
    }

    public boolean canImport(JComponent comp, DataFlavor [] flavors) 
    {
        // Each offered flavor is compared with J.A using equals, so an empty array gives false.
        for (int i = 0; i < flavors.length; i++)
        {
            if (J.A.equals(flavors[i]))
            {
                return true;
            }
        }
        return false;
    }
}
