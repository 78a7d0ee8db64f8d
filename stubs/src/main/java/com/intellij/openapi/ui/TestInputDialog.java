// Stand-in for the host IDE's answerer of input dialogs, which are not shown here.
package com.intellij.openapi.ui;

@FunctionalInterface
public interface TestInputDialog {
  /** The default answer: the field's initial text, none. */
  TestInputDialog DEFAULT = message -> null;

  String show(String message);
}
