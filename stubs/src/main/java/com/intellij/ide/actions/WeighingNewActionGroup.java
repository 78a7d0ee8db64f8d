// Stand-in for the host's "New" action group of the project view; the plain group is enabled.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public class WeighingNewActionGroup extends AnAction {
  @Override
  public void update(AnActionEvent e) {
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
