package com.intellij.ide.session;

import com.intellij.ui.components.JBTextField;

import javax.swing.JButton;
import javax.swing.JEditorPane;

/** A listener of a consent panel's input form, registered through the reflective table; what it does on an event was not in the project. */
final class ConsentFormListener {
  ConsentFormListener(ConsentPanel panel, JEditorPane textView, JBTextField input, JButton submitButton) {
  }
}
