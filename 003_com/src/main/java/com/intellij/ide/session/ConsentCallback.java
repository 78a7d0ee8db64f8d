package com.intellij.ide.session;

/** A listener of a consent panel, registered with its model through the reflective table; what it does on an event was not in the project. */
final class ConsentCallback {
  ConsentCallback(ConsentPanel panel) {
  }
}
