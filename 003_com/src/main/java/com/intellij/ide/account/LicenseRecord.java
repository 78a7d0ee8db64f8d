package com.intellij.ide.account;

import java.util.Date;

/** A licence as it is registered: its name, start and expiry, and whether it was registered for all users. */
public final class LicenseRecord {
  private final String name;
  private final Date start;
  private final Date expiry;
  private final boolean admin;

  /**
   * Dates are stored by reference, so a caller changing a Date changes this record too.
   */
  public LicenseRecord(long key, short keyPart, String name, Date start, Date expiry, boolean admin) {
    this.name = name;
    this.start = start;
    this.expiry = expiry;
    this.admin = admin;
  }

  public String getName() { return name; }

  public Date getStart() { return start; }

  public Date getExpiry() { return expiry; }

  public boolean isAdmin() { return admin; }
}
