/*
 * IOException subtype that records no stack trace when constructed.
 */
package com.intellij.ide.account;

import java.io.IOException;

class StreamException extends IOException {
  StreamException(String message) { super(message); }

  @Override
  public Throwable fillInStackTrace() {
    // Returning this without calling super leaves the stack trace empty.
    return this;
  }
}
