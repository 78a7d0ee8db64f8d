package com.intellij.ide.session;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JPanel;

/** The part of a consent panel that asks for a consent; its content is made through the reflective table. */
final class ConsentController extends JPanel {
  ConsentController(long key, Consent consent) {
  }
}
