// Stand-in for the host IDE's product information: this build is not an early-access one; it is a development
// build (the host's fallback number 999.SNAPSHOT, no product code) built when this run started.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.util.BuildNumber;

import java.time.ZonedDateTime;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl ourShadowInstance = new ApplicationInfoImpl();
  private final ZonedDateTime myBuildTime = ZonedDateTime.now();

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

  public String getVersionName() {
    // A fixed name here, unlike the IDE, which gives the product's own version name.
    return "IDE";
  }

  public String getFullApplicationName() {
    return getVersionName() + " " + getBuild().asStringWithoutProductCodeAndSnapshot();
  }

  public BuildNumber getBuild() {
    return new BuildNumber("", 999, BuildNumber.SNAPSHOT_VALUE);
  }

  public ZonedDateTime getBuildTime() {
    return myBuildTime;
  }
}
