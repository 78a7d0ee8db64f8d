package com.intellij.ide.notifications.bridge;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The content of the collaboration consent dialog; its parts are made through the reflective table. */
final class ConsentContentPanel extends JPanel implements Disposable {
  ConsentContentPanel(ClientContext callback, long keyHigh, ConsentDialogApi dialog, short keyLow) {
  }

  @Override
  public void dispose() {
  }
}
