// Stand-in for the host's start-up utilities: whether this is the IDE's first start is set during the host's
// start-up, which this run does not have (null).
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;

public final class StartupUtil {
  public static CompletableDeferred<Boolean> isInitialStart;

  private StartupUtil() {
  }
}
