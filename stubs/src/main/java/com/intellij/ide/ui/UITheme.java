// Stand-in for the host IDE's UI theme: its id and name.
package com.intellij.ide.ui;

public class UITheme {
  private final String myId;
  private final String myName;

  public UITheme(String id, String name) {
    myId = id;
    myName = name;
  }

  public String getId() {
    return myId;
  }

  public String getName() {
    return myName;
  }
}
