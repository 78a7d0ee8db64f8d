package com.intellij.ide.notifications.bridge;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The dialog that asks which permissions the participants of a collaboration session get. */
final class ResultDialog extends DialogWrapper {
  ResultDialog(long key, ClientContext context) {
    super(true);
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
