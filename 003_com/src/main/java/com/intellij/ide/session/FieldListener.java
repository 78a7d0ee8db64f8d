package com.intellij.ide.session;

import com.intellij.ui.components.JBTextField;

/** A listener of a consent panel's input field, registered through the reflective table; what it does on an event was not in the project. */
final class FieldListener {
  FieldListener(ConsentPanel panel, JBTextField field) {
  }
}
