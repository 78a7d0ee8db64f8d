package com.intellij.ide.session;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;

/** Listens to the keys typed in a consent panel's input field; what it does on a key was not in the project. */
final class KeyInputListener extends KeyAdapter {
  KeyInputListener(ConsentPanel panel, JBTextField field) {
  }
}
