package com.intellij.ide.session;

import com.intellij.ui.components.JBBox;

/** A listener of a consent panel's retry row, registered through the reflective table; what it does on an event was not in the project. */
final class RetryBoxListener {
  RetryBoxListener(ConsentPanel panel, JBBox retryBox) {
  }
}
