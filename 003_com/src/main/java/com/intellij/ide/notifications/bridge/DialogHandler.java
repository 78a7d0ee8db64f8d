package com.intellij.ide.notifications.bridge;

/** Shows the collaboration permission dialogs for a client. */
public interface DialogHandler {
  void showDialog(ClientContext context, long key);
}
