package app.diagram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Prints a view: keeps its zoom, gives the printer job the view's page in the page format of the
 * context and runs a {@link PrintTask} on a new thread.
 */
class PrintAction extends AbstractAction {
    private final PrintContext context;
    private final GraphView panel;

    PrintAction(PrintContext context, GraphView panel) {
        super("Print");
        this.context = context;
        this.panel = panel;
    }

    /**
     * Gives the context this action prints with.
     */
    static PrintContext getContext(PrintAction a) {
        return a.context;
    }

    /**
     * Stores the view's zoom first so the completion step can give it back, and hands the page to
     * the job before the print thread starts.
     */
    public void actionPerformed(ActionEvent e) {
        PrintContext.setZoom(context, panel.getZoom());
        PrintContext.getPrinterJob(context).setPrintable(new PrintPage(panel), PrintContext.pageFormatOf(context));
        new Thread(new PrintTask(this, panel, context), "Print").start();
    }
}
