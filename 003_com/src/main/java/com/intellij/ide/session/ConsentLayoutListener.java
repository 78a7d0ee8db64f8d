package com.intellij.ide.session;

import java.awt.CardLayout;

import javax.swing.JPanel;

/** A listener of a consent panel's card layout, registered through the reflective table; what it does on an event was not in the project. */
final class ConsentLayoutListener {
  ConsentLayoutListener(ConsentPanel panel, CardLayout layout, JPanel contentPanel) {
  }
}
