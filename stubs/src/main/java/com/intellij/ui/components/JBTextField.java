// Stand-in for the host IDE's text field, which shows a hint while empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  /**
   * Never painted here; the platform draws this text in the field while it is empty.
   */
  private final StatusText myEmptyText = new StatusText();

  public StatusText getEmptyText() {
    return myEmptyText;
  }
}
