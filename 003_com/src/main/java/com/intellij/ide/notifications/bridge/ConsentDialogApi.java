package com.intellij.ide.notifications.bridge;

import javax.swing.JButton;

/** The collaboration consent dialog as its callers drive it: show it, record the answer, show a message. */
interface ConsentDialogApi {
  void showDialog(long key);

  void setAccepted(long key, short keyPart, boolean accepted);

  void setMessage(long key, String message);

  JButton getOkButton();
}
