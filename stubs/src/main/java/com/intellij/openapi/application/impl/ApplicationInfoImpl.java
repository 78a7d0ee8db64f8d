// Stand-in for the host IDE's product information: this build is not an early-access one.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl ourShadowInstance = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return ourShadowInstance;
  }

  /** The product's version (not known to the stand-in: empty). */
  public String getFullVersion() {
    return "";
  }

  public boolean isEAP() {
    return false;
  }
}
