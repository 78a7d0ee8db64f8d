package com.intellij.ide.account;

/** Ends the streaming of a JSON document early: the handler has what it needs. */
public class JsonSkipSignal extends RuntimeException {
  public JsonSkipSignal() {
    // No stack trace or suppression, so throwing it to stop streaming stays cheap.
    super(null, null, false, false);
  }
}
