/*
 * Runs a print job for the owning action's context: it shows the print dialog, prints if the user
 * confirms, and then queues a completion step on the Swing event thread.
 */
package app.diagram;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

/**
 * Task which shows the print dialog and executes the printing.
 *
 */
class PrintTask implements Runnable {
    
    PrintTask(PrintAction aWorker, ZoomModel aPanel, PrintContext aPr) {
	owner = aWorker;
	panel = aPanel;
	printContext = aPr;
    }
    
    @Override
    public void run() {
	if (PrintContext.getPrinterJob(PrintAction.getContext(owner)).printDialog()) {
	    try {
		PrintContext.getPrinterJob(PrintAction.getContext(owner)).print();
		// Reached only after print() returns normally, so a cancelled dialog or a PrinterException
		// skips the completion step.
		SwingUtilities.invokeLater(new PrintCompletion(this));
	    } catch (PrinterException pe) {
		pe.printStackTrace();
	    }
	}
    }
    
    static ZoomModel getPanel(PrintTask aTask) {
	return aTask.panel;
    }
    
    static PrintContext getPrintContext(PrintTask aTask) {
	return aTask.printContext;
    }
    
    private final ZoomModel panel;
    
    private final PrintContext printContext;
    
    private final PrintAction owner;
}
