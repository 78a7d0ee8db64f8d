package A.M.N;

import A.M.AA;
import A.M.D1;
import A.M.DH;
import A.M.Mg;
import A.M.Nw;
import A.h.Y;
import A.h.y;
import A.p.P;
import A.p.g;
import A.p.j;
import org.junit.jupiter.api.Test;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class HierarchyTest {
    // 001-11: dropping tree paths of nodes on a group moves them into it; the diagram is redrawn
    @Test
    void dragIntoAGroupMovesTheNodes() {
        Mg graph = new Mg();
        K tree = new K(graph);
        P group = graph.N_10();
        P a = graph.N_10();
        P b = graph.N_10();
        tree.setGroupNode(group);
        JTree jtree = new JTree();
        jtree.setSelectionPath(new TreePath(group));
        NodeTransferHandler h = new NodeTransferHandler(tree);
        // Both paths drop under the selected group, so each node becomes its member.
        assertTrue(h.importData(jtree, new J(new TreePath[]{new TreePath(a), new TreePath(b)})));
        assertSame(group, tree.o(a));
        assertSame(group, tree.o(b));
        assertTrue(graph.getRedrawCount() > 0);
        // dropping on a member of the group moves into that group too; a plain node at the top drops to the top
        jtree.setSelectionPath(new TreePath(a));
        // The drop target is a, itself in the group, so b stays in the group.
        h.importData(jtree, new J(new TreePath[]{new TreePath(b)}));
        assertSame(group, tree.o(b));
    }

    @Test
    void transferHandlerTakesOnlyTreePaths() {
        NodeTransferHandler h = new NodeTransferHandler(new K(new Mg()));
        // A string flavor is refused; tree paths are offered for moving only.
        assertFalse(h.canImport(new JTree(), new java.awt.datatransfer.DataFlavor[]{java.awt.datatransfer.DataFlavor.stringFlavor}));
        assertEquals(javax.swing.TransferHandler.MOVE, h.getSourceActions(new JTree()));
    }

    @Test
    void treeSelectionSelectsInTheDiagram() throws Exception {
        Mg graph = new Mg();
        K tree = new K(graph);
        P a = graph.N_10();
        P b = graph.N_10();
        // b starts selected, so selecting a in the tree has to deselect b.
        graph.setSelected(b, true);
        SelectionListener l = new SelectionListener(new O(tree, false), new V());
        l.valueChanged(new TreeSelectionEvent(this, new TreePath[]{new TreePath(a)}, new boolean[]{true}, null, null));
        assertTrue(graph.N_20(a));
        assertFalse(graph.N_20(b));
        l.valueChanged(new TreeSelectionEvent(this, new TreePath[]{new TreePath(a)}, new boolean[]{false}, null, null));
        assertFalse(graph.N_20(a));
        // One redraw per selection change, two in all.
        assertEquals(2, graph.getRedrawCount());
    }

    @Test
    void graphEventsBecomeTreeEvents() {
        Mg graph = new Mg();
        K tree = new K(graph);
        List<Integer> types = new ArrayList<Integer>();
        tree.addChangeListener(e -> types.add(e.A_4()));
        P a = graph.N_10();
        P mapped = K.A(tree, a);
        assertNotNull(mapped);
        assertSame(a, K.A_34(tree).get(mapped));
        assertEquals(1, K.A(tree).edgeCount());
        graph.p(a);
        assertNull(K.A(tree, a));
        graph.beginBatch();
        graph.endBatch();
        // Four events, in the order of the four graph steps above.
        assertEquals(List.of(0, 1, 10, 11), types);
    }

    @Test
    void removingAGroupHandsItsMembersToItsParent() {
        Mg graph = new Mg();
        K tree = new K(graph);
        P outer = graph.N_10();
        P inner = graph.N_10();
        P member = graph.N_10();
        tree.setGroupNode(outer);
        tree.setGroupNode(inner);
        // inner nests in outer and member in inner, two levels deep.
        tree.N(new g(inner), outer);
        tree.N(new g(member), inner);
        graph.p(inner);
        // After graph.p(inner), member's parent is outer, the parent of inner.
        assertSame(outer, tree.o(member));
    }

    @Test
    void kindChangesSwitchTheGroupsViewState() {
        Mg graph = new Mg();
        K tree = new K(graph);
        NodeChangeHandler handler = new NodeChangeHandler();
        tree.addChangeListener(handler);
        P node = graph.N_10();
        D1 states = new D1();
        v open = new v();
        v closed = new v();
        states.addState(open);
        states.addState(closed);
        graph.setView(node, states);
        // The folder flag picks the closed state; making the node a group below picks the open
        // one.
        tree.setFolder(node, true);
        assertSame(closed, states.getCurrent());
        assertTrue(closed.isClosed());
        tree.setGroupNode(node);
        assertSame(open, states.getCurrent());
        assertFalse(open.isClosed());
    }

    @Test
    void clickOnTheIconOfAFolderOpensIt() {
        Mg graph = new Mg();
        K tree = new K(graph);
        P folder = graph.N_10();
        tree.setFolder(folder, true);
        graph.A_49(folder).o(100, 100);
        DH canvas = new DH();
        canvas.setHitNode(folder);
        HitTestAction click = new HitTestAction(new t(), canvas, new Nw(graph, new JPanel()));
        // 150, 150 is refused; 108, 104, near the 100, 100 passed above, opens the folder and
        // selects it.
        assertFalse(click.A_4(new AA(event(MouseEvent.MOUSE_CLICKED), 150, 150)));
        click.A_6(new AA(event(MouseEvent.MOUSE_CLICKED), 108, 104));
        assertTrue(tree.isGroupNode(folder));
        assertTrue(graph.N_20(folder));
        assertEquals(1, click.getEndCount());
    }

    private static MouseEvent event(int id) {
        // Click count 1, no modifiers; the tests pass coordinates separately.
        return new MouseEvent(new JPanel(), id, 0, 0, 0, 0, 1, false);
    }

    @Test
    void boundsDelegateDefaultsWithoutAContainer() {
        BoundsDelegate d = new BoundsDelegate();
        // Without a container everything is zero or empty except d.N(), Double.MAX_VALUE in both
        // coordinates.
        assertEquals(new y(0, 0, 0, 0), d.A_4());
        assertEquals(new Y(0, 0), d.A());
        assertEquals(new Y(Double.MAX_VALUE, Double.MAX_VALUE), d.N());
        assertFalse(d.A_5());
        assertTrue(d.A_6().isEmpty());
    }

    @Test
    void boundsDelegatePassesToTheContainersSettings() {
        DH container = new DH();
        BoundsDelegate inner = new BoundsDelegate();
        container.setBounds(inner);
        BoundsDelegate d = new BoundsDelegate(container);
        // The container's own delegate does not change d's zero defaults.
        assertEquals(new y(0, 0, 0, 0), d.A_4());
        assertTrue(d.createCopy(container) instanceof BoundsDelegate);
    }

    @Test
    void propertiesGiveParentAndGroupFlag() {
        Mg graph = new Mg();
        K tree = new K(graph);
        P group = graph.N_10();
        P a = graph.N_10();
        tree.setGroupNode(group);
        tree.N(new g(a), group);
        assertSame(group, new ParentProperty(tree).get(a));
        assertTrue(new GroupFlagProperty(tree).getBool(group));
        // A node outside any group reads Boolean.FALSE, not null.
        assertEquals(Boolean.FALSE, new GroupFlagProperty(tree).get(a));
    }

    @Test
    void nodeIteratorFailsWhenTheHierarchyChanges() {
        Mg graph = new Mg();
        K tree = new K(graph);
        P a = graph.N_10();
        graph.createEdge(a, graph.N_10());
        NodeIterator it = new NodeIterator(tree, a) {
            void fetch() {
                // current is cleared after one step, so at most one node comes from the edge
                // created above.
                hasMore = current != null;
                if (hasMore) {
                    next = (P)current.target();
                    current = null;
                }
            }

            j edgeOf(P node) {
                return node.o_3();
            }

            j advanceEdge(j previous) {
                return null;
            }
        };
        assertTrue(it.hasNext());
        // Changing the hierarchy after hasNext makes next throw.
        tree.setGroupNode(a);
        assertThrows(ConcurrentModificationException.class, it::next);
    }

    @Test
    void minusIconIs16By16() throws Exception {
        Constructor<MinusIcon> k = MinusIcon.class.getDeclaredConstructor();
        // setAccessible lets the test call the constructor even if it is not public.
        k.setAccessible(true);
        MinusIcon icon = k.newInstance();
        assertEquals(16, icon.getIconWidth());
        assertEquals(16, icon.getIconHeight());
    }
}
