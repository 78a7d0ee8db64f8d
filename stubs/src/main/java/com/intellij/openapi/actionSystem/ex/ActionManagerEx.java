// Stand-in for the host IDE's action manager with callbacks around performing an action: runs it.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;

public class ActionManagerEx extends ActionManager {
  /**
   * No action listeners are told before or after here, unlike the platform.
   */
  public AnActionResult performWithActionCallbacks(AnAction action, AnActionEvent event, Runnable runnable) {
    runnable.run();
    return AnActionResult.PERFORMED;
  }
}
