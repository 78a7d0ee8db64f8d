package app.diagram;

import app.diagram.operation.NodeOperation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action on a view: the view given when it was made, else the view the event comes from; it
 * applies its node operation, if it has one.
 */
public abstract class ViewAction extends AbstractAction {
    private final GraphView view;
    private NodeOperation operation;
    /**
     * Selection is restored by default.
     */
    private boolean restoreSelection = true;

    protected ViewAction(String name, GraphView view) {
        super(name);
        this.view = view;
    }

    protected GraphView getView(ActionEvent e) {
        // A view given at construction always wins over the event's source.
        if (view != null) {
            return view;
        }
        // Null when there is no event or its source is not a GraphView; callers must handle that.
        return e != null && e.getSource() instanceof GraphView ? (GraphView)e.getSource() : null;
    }

    public void setOperation(NodeOperation operation) {
        this.operation = operation;
    }

    /**
     * The mover is ignored here; subclasses may choose an operation by it.
     */
    protected NodeOperation getOperation(NodeMover mover) {
        return operation;
    }

    public void setRestoresSelection(boolean restore) {
        this.restoreSelection = restore;
    }

    protected boolean restoresSelection() {
        return restoreSelection;
    }
}
