// Stand-in for the host IDE's answerer of message dialogs, which are not shown here.
package com.intellij.openapi.ui;

@FunctionalInterface
public interface TestDialog {
  /** The default answer: the dialog's first button (OK, Yes). */
  TestDialog DEFAULT = message -> Messages.OK;

  int show(String message);
}
