// Stand-in for the host's start-up splash screen: there is no splash here, so there is nothing to hide.
package com.intellij.platform.ide.bootstrap;

import java.awt.Window;

public final class SplashManagerKt {
  private SplashManagerKt() {
  }

  public static void hideSplashBeforeShow(Window window) {
  }

  public static void hideSplash() {
  }
}
