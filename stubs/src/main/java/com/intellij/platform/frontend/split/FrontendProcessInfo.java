// Stand-in for the host IDE's information about the front-end process: whether it is the controller of a remote
// development host (set by the launcher with a system property; a guest by default).
package com.intellij.platform.frontend.split;

public final class FrontendProcessInfo {
  private FrontendProcessInfo() {
  }

  public static boolean isController() {
    return Boolean.getBoolean("frontend.controller");
  }
}
