package app.diagram;

import app.graph.Edge;
import app.graph.ModelNode;
import app.graph.NodeGroup;
import org.junit.jupiter.api.Test;

import java.awt.event.ActionEvent;

import static org.junit.jupiter.api.Assertions.*;

class EditingTest {
    // 001-4: with policy 2 the paste goes into the nearest group; the pasted nodes end up selected
    @Test
    void pasteIntoNearestGroupSelectsThePastedNodes() {
        NodeMover g = new NodeMover();
        ModelNode far = g.createNode(500, 500, 100, 100);
        ModelNode near = g.createNode(0, 0, 100, 100);
        g.getHierarchy().setGroupNode(far, true);
        g.getHierarchy().setGroupNode(near, true);
        ModelNode copied = g.createNode(10, 10, 20, 20);
        g.setSelected(copied, true);
        PasteHandler h = new PasteHandler(g);
        h.copy();
        g.unselectAll();
        PasteAction paste = new PasteAction(h);
        paste.putValue("PASTE_LOCATION", new app.geom.Point(150, 50));
        paste.putValue("PASTE_TARGET_GROUP_POLICY", (byte)2);
        paste.actionPerformed(null);
        ModelNode pasted = g.getNodeArray()[3];
        assertSame(near, g.getHierarchy().getParent(pasted));
        assertTrue(g.isSelected(pasted));
        assertEquals(140.0, g.getRealizer(pasted).getX());
        assertEquals(new app.geom.Point(170, 70), paste.getValue("PASTE_LOCATION"));
    }

    @Test
    void pasteIsEnabledOnlyWithSomethingCopied() {
        NodeMover g = new NodeMover();
        PasteHandler h = new PasteHandler(g);
        PasteAction paste = new PasteAction(h);
        assertFalse(paste.isEnabled());
        g.setSelected(g.createNode(), true);
        h.copy();
        assertTrue(paste.isEnabled());
    }

    @Test
    void selectItemsAppliesTheOperationToSelectedNodesAndKeepsTheSelection() {
        NodeMover g = new NodeMover();
        ModelNode a = g.createNode();
        g.createNode();
        g.setSelected(a, true);
        GraphView v = new GraphView(g);
        NodeGroup[] seen = new NodeGroup[1];
        SelectItemsAction action = new SelectItemsAction(v);
        action.setOperation(nodes -> seen[0] = nodes);
        action.actionPerformed(null);
        assertEquals(1, seen[0].size());
        assertSame(a, seen[0].get(0));
        assertTrue(g.isSelected(a));
        assertEquals(1, g.getRefreshCount());
    }

    @Test
    void toolActionRunsModeOneOnTheEventsView() {
        GraphView v = new GraphView(new NodeMover());
        EditActions owner = new EditActions(null);
        new ToolAction(owner, "Tool").actionPerformed(new ActionEvent(v, 0, "tool"));
        assertEquals(1, owner.getLastMode());
        assertEquals(1, v.getUpdateCount());
    }

    @Test
    void rerouteGivesUnalignedEdgesOneOrthogonalBend() {
        NodeMover g = new NodeMover();
        Edge e = g.createEdge(g.createNode(0, 0, 10, 10), g.createNode(100, 100, 10, 10));
        new RouteAction(new Workspace(g, null)).reroute(new Workspace(g, null));
        Bend b = g.getRealizer(e).getLayout().getBend(0);
        assertEquals(105.0, b.getX());
        assertEquals(5.0, b.getY());
    }

    @Test
    void edgeRemovalEditUndoesAndRedoesThroughTheHistory() {
        NodeMover g = new NodeMover();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        g.removeEdge(e);
        EditHistory h = new EditHistory();
        h.addEdit(new EdgeRemovalEdit(g, e));
        h.undo();
        assertEquals(1, g.edgeCount());
        assertTrue(h.canRedo());
        h.redo();
        assertEquals(0, g.edgeCount());
        assertFalse(h.canRedo());
    }

    @Test
    void removerRemovesAcceptedEdgesAndInserterPutsThemBack() {
        NodeMover g = new NodeMover();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        EdgeController c = new EdgeController();
        new EdgeRemover(c, g, e).execute(g);
        assertEquals(0, g.edgeCount());
        new EdgeInserter(c, g, e).execute(g);
        assertSame(g, e.getGraph());
    }

    @Test
    void removerSkipsEdgesTheFilterRejects() {
        NodeMover g = new NodeMover();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        EdgeController c = new EdgeController();
        c.setFilter(g, new EdgeFilter() {
            public boolean acceptInsertion(Edge j) { return true; }
            public boolean acceptInsertion(app.graph.Node p) { return true; }
            public boolean acceptRemoval(Edge j) { return false; }
            public boolean acceptRemoval(app.graph.Node p) { return false; }
            public boolean acceptRetention(Edge j) { return true; }
            public boolean acceptRetention(app.graph.Node p) { return true; }
        });
        EdgeRemover copy = (EdgeRemover)new EdgeRemover(c, g, e).createCopy(g);
        assertEquals(1, g.edgeCount());
        assertTrue(copy.edges.isEmpty());
    }

    @Test
    void groupMoveUndoMovesBackAndRedoMovesAgain() {
        NodeMover g = new NodeMover();
        ModelNode n = g.createNode(0, 0, 10, 10);
        EditorState before = g.getRealizer(n).createCopy(g.getRealizer(n));
        EditorState after = new EditorState();
        after.setFrame(50, 60, 10, 10);
        after.setNode(n);
        before.setNode(n);
        g.move(n, after);
        GroupMoveEdit edit = new GroupMoveEdit(before, after, false);
        edit.undo();
        assertEquals(0.0, g.getRealizer(n).getX());
        edit.redo();
        assertEquals(50.0, g.getRealizer(n).getX());
    }

    // undo leaves the flag as it was at creation; redo puts back the value the undo replaced
    @Test
    void undoEditLeavesTheFlagAsItWasAtCreationAndRedoPutsItBack() {
        Recorder r = new Recorder();
        r.setFlag(true);
        EditHistory h = new EditHistory();
        h.addEdit(new UndoEdit(h, r));
        r.setFlag(false);
        h.undo();
        assertTrue(r.getFlag());
        h.redo();
        assertFalse(r.getFlag());
    }
}
