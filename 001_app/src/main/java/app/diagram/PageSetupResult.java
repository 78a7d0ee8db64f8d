package app.diagram;

import java.awt.print.PageFormat;

/**
 * Runs on the event thread after the page dialog: stores the chosen page format in the task's
 * print context.
 */
class PageSetupResult implements Runnable {
    private final PageSetupTask task;
    private final PageFormat result;

    PageSetupResult(PageSetupTask task, PageFormat result) {
        this.task = task;
        this.result = result;
    }

    public void run() {
        // The format is stored in the print context of the task's printer job.
        PrintContext.setPageFormat(PageSetupTask.getPrinterJob(task), result);
    }
}
