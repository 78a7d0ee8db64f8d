package com.intellij.ide.session;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;

/** Listens to a consent dialog's window; what it does when the window closes was not in the project. */
final class DialogCloseListener extends WindowAdapter {
  DialogCloseListener(DialogWrapper dialog) {
  }
}
