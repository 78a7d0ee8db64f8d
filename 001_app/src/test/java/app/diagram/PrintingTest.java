package app.diagram;

import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import static org.junit.jupiter.api.Assertions.*;

class PrintingTest {
    /** A printer job whose dialogs answer as set and that counts prints. */
    static class FakeJob extends PrinterJob {
        boolean accept = true;
        int prints;
        final PageFormat chosen = new PageFormat();

        public void setPrintable(Printable p) {}
        public void setPrintable(Printable p, PageFormat f) {}
        public void setPageable(Pageable d) {}
        public boolean printDialog() { return accept; }
        public PageFormat pageDialog(PageFormat f) { return chosen; }
        public PageFormat defaultPage(PageFormat f) { return f; }
        public PageFormat validatePage(PageFormat f) { return f; }
        public void print() { prints++; }
        public void setCopies(int c) {}
        public int getCopies() { return 1; }
        public String getUserName() { return "user"; }
        public void setJobName(String n) {}
        public String getJobName() { return "job"; }
        public void cancel() {}
        public boolean isCancelled() { return false; }
    }

    // 001-5: after the dialog the job prints; the completion gives the view its zoom back
    @Test
    void printTaskPrintsAndRestoresTheZoom() throws Exception {
        FakeJob job = new FakeJob();
        PrintContext ctx = new PrintContext(job);
        GraphView v = new GraphView(new NodeMover());
        PrintAction action = new PrintAction(ctx, v);
        PrintContext.setZoom(ctx, 2);
        new PrintTask(action, v, ctx).run();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, job.prints);
        assertEquals(2.0, v.getZoom());
        assertTrue(PrintContext.isCompleted(ctx));
    }

    @Test
    void cancelledDialogPrintsNothing() {
        FakeJob job = new FakeJob();
        job.accept = false;
        PrintContext ctx = new PrintContext(job);
        GraphView v = new GraphView(new NodeMover());
        new PrintTask(new PrintAction(ctx, v), v, ctx).run();
        assertEquals(0, job.prints);
    }

    @Test
    void pageSetupStoresTheChosenFormat() throws Exception {
        FakeJob job = new FakeJob();
        PrintContext ctx = new PrintContext(job);
        new PrintController(ctx).pageSetup();
        SwingUtilities.invokeAndWait(() -> { });
        assertSame(job.chosen, PrintContext.pageFormatOf(ctx));
    }
}
