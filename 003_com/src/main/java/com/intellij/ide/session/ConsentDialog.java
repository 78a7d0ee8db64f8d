package com.intellij.ide.session;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The consent dialog an observer watches; its content is made through the reflective table. */
final class ConsentDialog extends DialogWrapper {
  ConsentDialog(long key, Observer observer, ActionDescriptor descriptor, String title) {
    super(true);
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
