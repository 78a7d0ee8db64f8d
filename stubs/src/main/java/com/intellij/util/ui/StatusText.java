// Stand-in for the host IDE's text a component shows while it is empty.
package com.intellij.util.ui;

public class StatusText {
  private String myText = "";

  public StatusText setText(String text) {
    myText = text;
    return this;
  }
}
