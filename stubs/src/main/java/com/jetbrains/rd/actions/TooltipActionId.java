// Stand-in for the host's id of an action shown in an editor tooltip: the action's text and its place.
package com.jetbrains.rd.actions;

public class TooltipActionId {
  public final String myActionText;
  public final int myIndex;

  public TooltipActionId(String actionText, int index) {
    myActionText = actionText;
    myIndex = index;
  }
}
