package app.diagram;

/**
 * Runs on the event thread after printing: gives the view back the zoom it had before and marks
 * the print done.
 */
class PrintCompletion implements Runnable {
    private final PrintTask task;

    PrintCompletion(PrintTask task) {
        this.task = task;
    }

    /**
     * Restores the zoom saved before printing, then marks the context completed.
     */
    public void run() {
        PrintContext c = PrintTask.getPrintContext(task);
        PrintTask.getPanel(task).setZoom(PrintContext.getZoom(c));
        PrintContext.setCompleted(c, true);
    }
}
