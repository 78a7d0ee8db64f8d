// Stand-in for the host IDE's macOS helpers: keeping the app from being napped while work runs (nothing to do
// elsewhere); the token ends the activity.
package com.intellij.ui.mac.foundation;

public final class MacUtil {
  private MacUtil() {
  }

  public static Runnable wakeUpNeo(String reason) {
    // Does nothing even on macOS, where the platform begins an activity that the returned token
    // ends.
    return () -> { };
  }
}
