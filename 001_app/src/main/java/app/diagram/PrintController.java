package app.diagram;

/**
 * Owner of a view's page setup: runs a {@link PageSetupTask} on its print context.
 */
class PrintController {
    private final PrintContext context;

    PrintController(PrintContext context) {
        this.context = context;
    }

    static PrintContext getPrintContext(PrintController c) {
        return c.context;
    }

    /**
     * Runs the page setup on the calling thread, not on a new one.
     */
    void pageSetup() {
        new PageSetupTask(this, context).run();
    }
}
