// Stand-in for the host IDE's start-up mode: whether it runs as a remote-development host. Set from the command line
// by the host's launcher (a system property here); off by default.
package com.intellij.idea;

public final class AppMode {
  private AppMode() {
  }

  public static boolean isRemoteDevHost() {
    return Boolean.getBoolean("idea.remote.dev.host");
  }
}
