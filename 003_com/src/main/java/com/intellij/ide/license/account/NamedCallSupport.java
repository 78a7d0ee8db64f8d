package com.intellij.ide.license.account;

/** The name of the licence source handed to a verifier. */
public final class NamedCallSupport {
  private final String name;

  /**
   * The name is kept as given; null and empty values are not refused here.
   */
  public NamedCallSupport(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
