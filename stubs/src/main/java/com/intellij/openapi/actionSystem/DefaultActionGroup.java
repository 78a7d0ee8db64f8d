// Stand-in for the host IDE's group of actions that holds its children in a list.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> myChildren = new ArrayList<>();

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return myChildren.toArray(new AnAction[0]);
  }

  public void addAll(AnAction... actions) {
    myChildren.addAll(Arrays.asList(actions));
  }

  public void removeAll() {
    myChildren.clear();
  }
}
