package com.intellij.ide.notifications.bridge;

import javax.swing.Icon;
import java.awt.Frame;

/**
 * The licensing error-report dialog: a message with a title and option buttons. It is not shown here; its exit
 * code is the default option's index.
 */
public class ErrorReportDialog {
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private int exitCode = -1;

  public ErrorReportDialog(Frame parent, String message, long key, String title, String[] options, int defaultOption, Icon icon) {
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
  }

  public void show() {
    exitCode = defaultOption;
  }

  public int getExitCode() {
    return exitCode;
  }
}
