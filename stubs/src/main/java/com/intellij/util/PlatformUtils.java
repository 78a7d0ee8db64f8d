// Stand-in for the host IDE's product facts: the product's platform prefix comes from the idea.platform.prefix
// property ("idea" by default; isIntelliJ is true for that prefix).
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() {
  }

  public static String getPlatformPrefix() {
    return System.getProperty("idea.platform.prefix", "idea");
  }

  public static boolean isIntelliJ() {
    String prefix = getPlatformPrefix();
    return prefix.equals("idea") || prefix.equals("Idea");
  }
}
