// Stand-in for the host IDE's start mode: set from the command-line arguments the IDE was started with.
package com.intellij.idea;

import java.util.List;

public final class AppMode {
  private static boolean isRemoteDevHost;

  private AppMode() {
  }

  /** The first argument names the command the IDE was started for; "remoteDevHost" starts a remote-development host. */
  public static void setFlags(List<String> args) {
    isRemoteDevHost = !args.isEmpty() && "remoteDevHost".equals(args.get(0));
  }

  public static boolean isRemoteDevHost() {
    return isRemoteDevHost;
  }
}
