// Stand-in for the host IDE's switches of undo in a split IDE (registry flags, off by default).
package com.intellij.ide.impl;

public final class UndoRemoteBehaviorService {
  private UndoRemoteBehaviorService() {
  }

  public static boolean debugExperimentalFrontendUndo() {
    return Boolean.getBoolean("undo.debug.frontend");
  }

  public static boolean isBackendFallbackEnabled() {
    return Boolean.getBoolean("undo.backend.fallback");
  }
}
