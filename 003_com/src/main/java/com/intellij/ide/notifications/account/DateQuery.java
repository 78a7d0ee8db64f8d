package com.intellij.ide.notifications.account;

/** A question about a product's licence expiry date. */
public final class DateQuery {
  private final String product;

  public DateQuery(String product, long key) {
    this.product = product;
  }

  public String getProduct() { return product; }
}
