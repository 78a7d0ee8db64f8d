package com.intellij.ide.account;

/** Saving a licence to a store failed. */
public class StoreException extends SerializationException {
  private final ActionEntry store;

  public StoreException(ActionEntry store, Throwable cause) {
    // Takes the cause's message, or null when there is no cause.
    super(cause == null ? null : cause.getMessage(), cause);
    this.store = store;
  }

  public ActionEntry getStore() {
    return store;
  }
}
