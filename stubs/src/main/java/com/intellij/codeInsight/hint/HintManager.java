// Stand-in for the host IDE's manager of editor hints (none is shown here).
package com.intellij.codeInsight.hint;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();

  public static HintManager getInstance() {
    return INSTANCE;
  }

  /**
   * This does nothing in this stub; IntelliJ's HintManager hides the editor hints shown.
   */
  public void hideAllHints() {
  }
}
