// Stand-in for the host IDE's early operating-system facts.
package com.intellij.openapi.util;

public final class SystemInfoRt {
  public static final boolean isWindows = SystemInfo.isWindows;
  public static final boolean isMac = SystemInfo.isMac;
  public static final boolean isLinux = SystemInfo.isLinux;
  public static final boolean isUnix = SystemInfo.isUnix;

  private SystemInfoRt() {
  }
}
