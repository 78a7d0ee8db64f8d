package com.intellij.ide.notifications.bridge;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

/** A short message shown to the host of a collaboration session. */
final class MessagePopup {
  private final String message;

  MessagePopup(long keyHigh, String message, short keyLow) {
    this.message = message;
  }

  void show() {
    Messages.showMessageDialog((Project)null, message, null, null);
  }
}
