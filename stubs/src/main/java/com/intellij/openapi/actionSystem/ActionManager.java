// Stand-in for the host IDE's action registry: actions registered by id.
package com.intellij.openapi.actionSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
  private static final ActionManager ourInstance = new com.intellij.openapi.actionSystem.ex.ActionManagerEx();
  private final Map<String, AnAction> myActions = new ConcurrentHashMap<>();

  public static ActionManager getInstance() {
    return ourInstance;
  }

  public AnAction getAction(String id) {
    return myActions.get(id);
  }

  /** The id the action is registered under, or null. */
  public String getId(AnAction action) {
    for (Map.Entry<String, AnAction> entry : myActions.entrySet()) {
      if (entry.getValue() == action) return entry.getKey();
    }
    return null;
  }
}
