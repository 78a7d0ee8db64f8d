// Stand-in for the host IDE's result of performing an action.
package com.intellij.openapi.actionSystem;

public final class AnActionResult {
  public static final AnActionResult PERFORMED = new AnActionResult(true);

  private final boolean myPerformed;

  private AnActionResult(boolean performed) {
    myPerformed = performed;
  }

  public boolean isPerformed() {
    return myPerformed;
  }
}
