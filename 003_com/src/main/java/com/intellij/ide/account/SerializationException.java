package com.intellij.ide.account;

/** A licence could not be written to or read from its store. */
public class SerializationException extends Exception {
  /**
   * Message and cause both pass straight to Exception; either may be null.
   */
  public SerializationException(String message, Throwable cause) {
    super(message, cause);
  }
}
