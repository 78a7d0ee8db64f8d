package A.M.N;

import A.M.Mg;
import A.p.P;
import A.p.T;
import A.p.g;
import A.p.j;
import A.p.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The node hierarchy of a diagram graph: each node is a normal node, an open group or a closed
 * group (folder), and may lie in a group. Changes are told to change listeners as {@link x}
 * events (3: nodes moved into a group, 4: a node's kind changed) and counted, so iterators can
 * tell the hierarchy changed under them. A tree model mirrors it: a graph with one model node for
 * the diagram graph and one per diagram node, linked parent to child; a {@link GraphEventHandler}
 * keeps it up to date from the diagram graph's events.
 */
public class K {
    /**
     * The constructor fills this registry keyed by diagram graph. A second K for the same graph
     * replaces the first one's entry.
     */
    private static final Map<m, K> TREES = new HashMap<m, K>();

    /**
     * A node without an entry in kinds counts as NORMAL, so removing its entry makes it normal
     * again.
     */
    private static final int NORMAL = 0;
    private static final int GROUP = 1;
    private static final int FOLDER = 2;

    private final Mg root;
    private final Map<P, Integer> kinds = new HashMap<P, Integer>();
    /**
     * This maps a child to its group; a node without an entry lies at the top.
     */
    private final Map<P, P> parents = new HashMap<P, P>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    /**
     * Raised on every change, so an iterator can compare it with a value taken earlier.
     */
    private int modCount;

    private final m model = new m();
    private final Map<m, P> graphNodes = new HashMap<m, P>();
    private final Map<P, P> modelNodes = new HashMap<P, P>();
    private final NodeMapping originals = new NodeMapping();

    public K(Mg root) {
        this.root = root;
        TREES.put(root, this);
        // The diagram graph itself gets a model node, the tree's root, which has no parent link.
        graphNodes.put(root, model.N_10());
        root.A(new GraphEventHandler(this));
    }

    // the model node of each diagram graph
    static Map A_33(K tree) {
        return tree.graphNodes;
    }

    // the tree model
    static m A(K tree) {
        return tree.model;
    }

    // the model node of each diagram node
    static Map N_12(K tree) {
        return tree.modelNodes;
    }

    // the diagram node of each model node
    static NodeMapping A_34(K tree) {
        return tree.originals;
    }

    // the hierarchy the graph belongs to
    static K A(K tree, m graph) {
        // The root is answered directly; any other graph is looked up in the registry, which gives
        // null when the graph has no hierarchy.
        return graph == tree.root ? tree : TREES.get(graph);
    }

    // the model node of a diagram node
    static P A(K tree, P node) {
        // Null in gives null out, and a node without a model node also gives null.
        return node == null ? null : tree.modelNodes.get(node);
    }

    // the nodes of the group that have model nodes
    static g A(K tree, g group) {
        g result = new g();
        for (Object o : group) {
            if (tree.modelNodes.containsKey(o)) {
                result.add(o);
            }
        }
        return result;
    }

    // links the model node under a new model parent, in place of its old link
    static void A(K tree, P modelNode, P parent, j oldLink, boolean expanded) {
        // Drops every edge that ends at the model node, that is its old parent link, before the
        // new one is made. With a null parent, the node is left unlinked.
        for (app.graph.EdgeCursor c = modelNode.edges(); c.ok(); c.next()) {
            if (c.edge().target() == modelNode) {
                tree.model.removeEdge(c.edge());
            }
        }
        tree.model.A_23(modelNode, parent);
        tree.modCount++;
    }

    // the diagram graph a model node stands for, else the graph of its diagram node
    static m o(K tree, P modelNode) {
        for (Map.Entry<m, P> e : tree.graphNodes.entrySet()) {
            if (e.getValue() == modelNode) {
                return e.getKey();
            }
        }
        P node = tree.originals.get(modelNode);
        return node == null ? null : node.A_5();
    }

    // the graph an event about the model graph's children is told for: the root when unknown
    static m N(K tree, m graph) {
        return graph == null ? tree.root : graph;
    }

    // the model node of a diagram graph
    public P A_15(m graph) {
        return graphNodes.get(graph);
    }

    // takes the members out of their group, to the group's own parent
    void A_22(g members) {
        for (Object o : members) {
            // Each member moves one level up, to its group's parent. A member already at the top
            // stays there.
            P parent = o(parents.get(o));
            if (parent == null) {
                parents.remove(o);
            } else {
                parents.put((P)o, parent);
            }
        }
        // This counts one change per call, whatever the number of members, and tells no listener.
        modCount++;
    }

    // forgets that the node is a group
    void h(P node) {
        // The node becomes NORMAL, and nodes lying in it keep their parent entries.
        kinds.remove(node);
        modCount++;
    }

    // takes the nodes out of their group and links their model nodes under the given model node
    void p(g nodes, P modelParent) {
        for (Object o : nodes) {
            // The hierarchy entry is dropped even for a node that has no model node to relink.
            parents.remove(o);
            P mNode = modelNodes.get(o);
            if (mNode != null) {
                A(this, mNode, modelParent, null, false);
            }
        }
        modCount++;
    }

    // forgets the node
    void A_6(P node) {
        kinds.remove(node);
        parents.remove(node);
        modCount++;
    }

    // the hierarchy of the graph, null when it has none
    public static K A(Mg graph) {
        return TREES.get(graph);
    }

    static int A_35(K tree) {
        return tree.modCount;
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    // tells the listeners
    void A(x event) {
        // Iterating a copy lets a listener add listeners during the call; those are only told of
        // later events.
        for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
            l.onChange(event);
        }
    }

    private int kind(P node) {
        Integer k = kinds.get(node);
        return k == null ? NORMAL : k;
    }

    private void setKind(P node, int kind) {
        kinds.put(node, kind);
        // Each call counts and tells event type 4 with the node's graph, even when the kind stays
        // the same.
        modCount++;
        A(new x(this, (byte)4, node.A_5(), node));
    }

    public boolean isGroupNode(P node) {
        return kind(node) == GROUP;
    }

    // a closed group
    public boolean N_7(P node) {
        return kind(node) == FOLDER;
    }

    // neither group nor folder
    public boolean A_12(P node) {
        return kind(node) == NORMAL;
    }

    public void setGroupNode(P node) {
        setKind(node, GROUP);
    }

    // closes (folder) or opens (group) a group node
    public void setFolder(P node, boolean closed) {
        setKind(node, closed ? FOLDER : GROUP);
    }

    // the group the node lies in, null at the top
    public P o(P node) {
        return parents.get(node);
    }

    public boolean A_9(m graph) {
        return graph == root;
    }

    public m A_17() {
        return root;
    }

    // the graph the node lies in
    public m A_14(P node) {
        return node.A_5();
    }

    // the nodes of the graph; with recursive false only those at the top
    public g A(m graph, boolean recursive) {
        g result = new g();
        for (T it = graph.A_12(); it.A_4(); it.M()) {
            if (recursive || o(it.A_8()) == null) {
                result.add(it.A_8());
            }
        }
        return result;
    }

    // the nodes directly in the group
    public T A_20(P group) {
        g children = new g();
        // Scans every parent entry, so the cost grows with the number of grouped nodes. Children
        // come in HashMap order, not insertion order.
        for (Map.Entry<P, P> e : parents.entrySet()) {
            if (e.getValue() == group) {
                children.add(e.getKey());
            }
        }
        // The cursor walks a copy, so changes to the hierarchy while iterating do not reach it.
        return children.A_12();
    }

    // whether ancestor is the node or contains it
    public boolean A_16(P ancestor, P node) {
        // Walks up from the node itself, so A_16(n, n) is true. The loop ends only because N keeps
        // the parent links free of cycles.
        for (P n = node; n != null; n = o(n)) {
            if (n == ancestor) {
                return true;
            }
        }
        return false;
    }

    // moves the nodes into the group (to the top for null); a group is not moved into itself or its own members
    public void N(g nodes, P group) {
        g moved = new g();
        for (Object o : nodes) {
            P n = (P)o;
            // Skips n when it is the group or contains it. For example, moving group G into its
            // own member C leaves G where it was.
            if (group != null && A_16(n, group)) {
                continue;
            }
            if (group == null) {
                parents.remove(n);
            } else {
                parents.put(n, group);
            }
            moved.add(n);
        }
        // One count and one type-3 event cover the whole call, even when every node was skipped.
        // The event carries only the moved nodes, with the root as its graph.
        modCount++;
        A(new x(this, (byte)3, root, moved));
    }
}
