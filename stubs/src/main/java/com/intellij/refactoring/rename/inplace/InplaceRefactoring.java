// Stand-in for the host IDE's in-place rename: only the switch for balloons in headless mode.
package com.intellij.refactoring.rename.inplace;

public final class InplaceRefactoring {
  private static volatile boolean ourShowBalloonInHeadlessMode;

  private InplaceRefactoring() {
  }

  /**
   * The flag is stored, but nothing in this stub reads it, so it changes nothing; in the host it
   * lets balloons show in headless mode.
   */
  public static void setShowBalloonInHeadlessMode(boolean show) {
    ourShowBalloonInHeadlessMode = show;
  }
}
