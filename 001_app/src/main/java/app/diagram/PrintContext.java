package app.diagram;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * The printer job and page format of a view's printing, and the zoom the view had before it.
 */
class PrintContext {
    private final PrinterJob job;
    private PageFormat pageFormat;
    /**
     * Zoom of the view when printing started; zero until first set.
     */
    private double zoom;
    private boolean completed;

    PrintContext(PrinterJob job) {
        this.job = job;
        // Starts with the job's default page until a page setup replaces it.
        this.pageFormat = job.defaultPage();
    }

    static PrinterJob getPrinterJob(PrintContext c) {
        return c.job;
    }

    /**
     * Gives the same job as getPrinterJob.
     */
    static PrinterJob printerJobOf(PrintContext c) {
        return c.job;
    }

    static PageFormat pageFormatOf(PrintContext c) {
        return c.pageFormat;
    }

    static void setPageFormat(PrintContext c, PageFormat f) {
        c.pageFormat = f;
    }

    static double getZoom(PrintContext c) {
        return c.zoom;
    }

    static void setZoom(PrintContext c, double zoom) {
        c.zoom = zoom;
    }

    static boolean isCompleted(PrintContext c) {
        return c.completed;
    }

    /**
     * Set to true by PrintCompletion once the view's zoom is back.
     */
    static void setCompleted(PrintContext c, boolean completed) {
        c.completed = completed;
    }
}
