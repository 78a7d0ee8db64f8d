package com.intellij.ide.notifications.account;

import java.util.Date;

/** A question about a product's licence flags from a start date on. */
public final class FlagQuery {
  private final String product;
  private final Date start;

  public FlagQuery(long key, short keyPart, String product, Date start) {
    this.product = product;
    this.start = start;
  }

  public String getProduct() { return product; }

  public Date getStart() { return start; }
}
