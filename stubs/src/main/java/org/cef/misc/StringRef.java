// Stand-in for JCEF's mutable string passed to a handler.
package org.cef.misc;

public class StringRef {
  private String value;

  public String get() { return value; }

  public void set(String value) { this.value = value; }
}
