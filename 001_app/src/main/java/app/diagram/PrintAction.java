package app.diagram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Prints a view: keeps its zoom and runs a {@link PrintTask} on a new thread.
 */
class PrintAction extends AbstractAction {
    private final PrintContext context;
    private final ZoomModel panel;

    PrintAction(PrintContext context, ZoomModel panel) {
        super("Print");
        this.context = context;
        this.panel = panel;
    }

    static PrintContext getContext(PrintAction a) {
        return a.context;
    }

    public void actionPerformed(ActionEvent e) {
        PrintContext.setZoom(context, panel.getZoom());
        new Thread(new PrintTask(this, panel, context), "Print").start();
    }
}
