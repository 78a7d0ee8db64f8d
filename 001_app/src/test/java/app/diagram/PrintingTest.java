package app.diagram;

import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import static org.junit.jupiter.api.Assertions.*;

class PrintingTest {
    /** A printer job whose dialogs answer as set and that prints its page into an image. */
    static class FakeJob extends PrinterJob {
        boolean accept = true;
        int prints;
        final PageFormat chosen = new PageFormat();
        Printable printable;
        PageFormat format;
        BufferedImage page;

        public void setPrintable(Printable p) {}
        /**
         * only this overload keeps the printable and format that print() later uses
         */
        public void setPrintable(Printable p, PageFormat f) { printable = p; format = f; }
        public void setPageable(Pageable d) {}
        public boolean printDialog() { return accept; }
        /**
         * the dialog always answers with chosen, whatever format is passed in
         */
        public PageFormat pageDialog(PageFormat f) { return chosen; }
        public PageFormat defaultPage(PageFormat f) { return f; }
        public PageFormat validatePage(PageFormat f) { return f; }
        public void print() throws PrinterException {
            prints++;
            // PageFormat sizes are in 1/72 inch, so a landscape letter page gives a 792 x 612
            // image; page index 0 is the only page printed
            page = new BufferedImage((int)format.getWidth(), (int)format.getHeight(), BufferedImage.TYPE_INT_RGB);
            printable.print(page.createGraphics(), format, 0);
        }
        public void setCopies(int c) {}
        public int getCopies() { return 1; }
        public String getUserName() { return "user"; }
        public void setJobName(String n) {}
        public String getJobName() { return "job"; }
        public void cancel() {}
        public boolean isCancelled() { return false; }
    }

    // 001-5: after the dialog the job prints the view's graph in the page format set up; the completion gives the
    // view its zoom back
    @Test
    void printActionPrintsTheViewAndRestoresTheZoom() throws Exception {
        FakeJob job = new FakeJob();
        job.chosen.setOrientation(PageFormat.LANDSCAPE);
        PrintContext ctx = new PrintContext(job);
        new PrintController(ctx).pageSetup();
        // an empty invokeAndWait lets work already queued on the event thread finish before the
        // next step
        SwingUtilities.invokeAndWait(() -> { });
        NodeMover g = new NodeMover();
        g.createNode(-10, -10, 20, 20);
        GraphView v = new GraphView(g);
        v.setSize(200, 100);
        v.setZoom(2);
        new PrintAction(ctx, v).actionPerformed(null);
        // completion comes in on the event thread, so the loop pumps it every 10 ms for up to 5
        // seconds
        for (long end = System.currentTimeMillis() + 5000; !PrintContext.isCompleted(ctx) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(PrintContext.isCompleted(ctx));
        assertEquals(1, job.prints);
        assertSame(job.chosen, job.format);
        // the node, 40 wide at zoom 2, in the middle of the view, from the printable area's corner at (72, 72)
        assertEquals(Color.LIGHT_GRAY.getRGB(), job.page.getRGB(72 + 100 + 15, 72 + 50 - 15));
        // 25 px right of the centre is past the node's half width of 20, so nothing is painted
        // there
        assertEquals(0, job.page.getRGB(72 + 100 + 25, 72 + 50) & 0xFFFFFF);
        assertEquals(792, job.page.getWidth());
        assertEquals(2.0, v.getZoom());
    }

    @Test
    void cancelledDialogPrintsNothing() {
        FakeJob job = new FakeJob();
        job.accept = false;
        PrintContext ctx = new PrintContext(job);
        GraphView v = new GraphView(new NodeMover());
        // run on the test thread; the declined dialog stops the task before print is called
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
