// Stand-in for JCEF's mutable int passed to a handler.
package org.cef.misc;

public class IntRef {
  private int value;

  public int get() { return value; }

  public void set(int value) { this.value = value; }
}
