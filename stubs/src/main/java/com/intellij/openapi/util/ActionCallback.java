// Stand-in for the host IDE's callback of an asynchronous action.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();
}
