/*
 * Handles graph events by the code that e.A() returns and keeps the tree's node mappings in step
 * with them, reaching the tree's maps through static K accessors. Codes 0 and 6 create a mapped
 * node, record it, and fire an x of type 0. Code 2 fires type 1. Code 3 drops a node's mapping.
 * Code 11 re-parents the mapped nodes of a group and fires type 3. Codes 12 and 13 are forwarded
 * as types 10 and 11, and any other code is ignored.
 */
package A.M.N;

import A.p.P;
import A.p.T;
import A.p.Z;
import A.p.g;
import A.p.j;
import A.p.m;

class GraphEventHandler implements A.p.x
{
    private final K tree;
    
    GraphEventHandler(K tree)
    {
        this.tree = tree;
    }

    public void onGraphEvent(Z e)
    {
        switch (e.A())
        {
        // Codes 0 and 6 share one path: a new node comes from K.A(tree).N_10(), and graphNode is
        // the entry that the K.A_33 map holds for the event's graph.
        case 0:
        case 6:
        {
            P node = (P)e.A_4();
            m graph = e.A_5();
            P graphNode = (P)K.A_33(tree).get(graph);
            P mappedNode = K.A(tree).N_10();
            // The node-to-mappedNode entry and the A_34 link are stored before the event at 423 is
            // dispatched, so both are in place while it is handled.
            K.N_12(tree).put(node, mappedNode);
            K.A_34(tree).A(mappedNode, node);
            K.A(tree).A_23(mappedNode, graphNode);
            tree.A(new x(tree, (byte)0, e.A_5(), e.A_4()));
            break;
        }
        case 2:
        {
            P origin = (P)e.A_4();
            // A group origin first passes the g built from tree.A_20(origin) to A_22 and is then
            // given to h, all before its parent is checked.
            if (tree.isGroupNode(origin))
            {
                tree.A_22(new g(tree.A_20(origin)));
                tree.h(origin);
            }
            P parent = tree.o(origin);
            if (tree.isGroupNode(parent))
            {
                tree.p(new g(origin), 
                         tree.A_15(e.A_5()));
            }
            K.A(tree, e.A_5()).A_6((P)e.A_4());
            tree.A(new x(
                tree, (byte)1, e.A_5(), e.A_4()));
            break;
        }
        case 3:
        {
            P node = (P)e.A_4();
            // The mapped node is read before its map entry is removed; in the other order it could
            // no longer be found to pass to p.
            P mappedNode = (P)K.N_12(tree).get(node);
            K.A(tree).p(mappedNode);
            K.N_12(tree).remove(node);
            break;
        }
        case 11:
        {
            g group = (g)e.A_4();
            // An empty group is skipped with no event, so group.N_8() is called only when at least
            // one element exists.
            if (group.size() > 0)
            {
                m src = group.N_8().A_5();
                m tgt = e.A_5();
                P srcNode = tree.A_15(src);
                P tgtNode = tree.A_15(tgt);
                // When A_16 holds, each node is re-parented under the mapped parent of srcNode.
                // Otherwise it goes under the mapped parent of tgtNode's tree.o parent, and the
                // event then carries tgt as its graph.
                if (tree.A_16(tgtNode, srcNode))
                {
                    P parent = K.A(tree, srcNode);
                    g nodes = K.A(tree, group);
                    for (T it = nodes.A_12(); it.A_4(); it.M())
                    {
                        P node = it.A_8();
                        P mNode = K.A(tree, node);
                        j ref = mNode.o_3();
                        K.A(tree, mNode, parent,
                                                  ref, 
                                                    tree.N_7(node));
                    }
                    tree.A(new x(tree,
                        (byte)3,
                            K.N(tree,
                               K.o(tree, parent)),
                               nodes));
                }
                else
                {
                    P parent = K.A(tree, tree.o(tgtNode));
                    g nodes = K.A(tree, group);
                    for (T it = nodes.A_12(); it.A_4(); it.M())
                    {
                        P node = it.A_8();
                        P mNode = K.A(tree, node);
                        j ref = mNode.o_3();
                        // Unlike the first branch, this flag is also true for group nodes, not
                        // only when N_7 holds.
                        K.A(tree, mNode, parent,
                                                  ref, 
                                                    tree.N_7(node) ||
                                                    tree.isGroupNode(node));
                    }
                    tree.A(new x(tree,
                        (byte)3, tgt, nodes));
                }
            }
            break;
        }
        // Codes 12 and 13 carry no graph or node, so the forwarded events have null for both.
        case 12:
            tree.A(new x(tree, (byte)10, null, null));
            break;
        case 13:
            tree.A(new x(tree, (byte)11, null, null));
            break;
        default:
            break;
        }
    }
}
