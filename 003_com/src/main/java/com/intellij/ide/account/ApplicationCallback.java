package com.intellij.ide.account;

import java.util.Date;

/** A licence expired on the given date. */
public class ApplicationCallback extends Exception {
  private final Date expiry;

  public ApplicationCallback(long key, Date expiry) {
    // No message, cause, suppression or stack trace, so throwing it stays cheap.
    super(null, null, false, false);
    this.expiry = expiry;
  }

  public Date getExpiry() {
    return expiry;
  }
}
