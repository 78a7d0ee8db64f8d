package com.intellij.ide.session;

import com.intellij.ui.components.JBTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Listens to the text of a consent panel's input field; what it does on a change was not in the project. */
final class DocumentChangeListener implements DocumentListener {
  DocumentChangeListener(ConsentPanel panel, JBTextField field) {
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
