// Stand-in for the host IDE's scaled value (no scaling here).
package com.intellij.util.ui;

public class JBValue {
  private final float myValue;

  public JBValue(float value) {
    myValue = value;
  }

  public float getFloat() {
    return myValue;
  }

  public int get() {
    return Math.round(myValue);
  }
}
