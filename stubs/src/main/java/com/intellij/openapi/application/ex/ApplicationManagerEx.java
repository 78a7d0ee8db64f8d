// Stand-in for the host IDE's extended application manager: whether an integration test runs the IDE (never here).
package com.intellij.openapi.application.ex;

public final class ApplicationManagerEx {
  private ApplicationManagerEx() {
  }

  public static boolean isInIntegrationTest() {
    // Always false here, even under an integration test, unlike the IDE.
    return false;
  }
}
