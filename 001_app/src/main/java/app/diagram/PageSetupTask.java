package app.diagram;

import java.awt.print.PageFormat;

import javax.swing.SwingUtilities;

/**
 * Shows the page setup dialog and hands the chosen page format to the EDT.
 */
class PageSetupTask implements Runnable {
  private final PrintContext printContext;
  private final PrintController controller;

  PageSetupTask(PrintController controller, PrintContext printContext) {
    this.controller = controller;
    this.printContext = printContext;
  }

  @Override
  public void run() {
    // Show the page dialog for the current page format.
    PageFormat result = PrintContext.printerJobOf(PrintController.getPrintContext(controller))
      .pageDialog(PrintContext.pageFormatOf(PrintController.getPrintContext(controller)));
    // Push the result to the EDT.
    SwingUtilities.invokeLater(new PageSetupResult(this, result));
  }

  /**
   * Returns the print context this task was created for.
   *
   * @return the print context
   */
  static PrintContext getPrinterJob(PageSetupTask task) {
    return task.printContext;
  }
}
