package com.intellij.ide.session;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The dialog that asks for a consent; its content is made through the reflective table. */
final class ConsentWizard extends DialogWrapper {
  ConsentWizard(String title, long keyHigh, short keyLow, Consent consent) {
    super(true);
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
