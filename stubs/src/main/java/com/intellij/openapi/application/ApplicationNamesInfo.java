// Stand-in for the host's product names.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  /**
   * A fixed name here; the platform gives the running product's own name.
   */
  public String getFullProductName() {
    return "IDE";
  }
}
