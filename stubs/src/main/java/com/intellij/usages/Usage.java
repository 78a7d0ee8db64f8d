// Stand-in for the host IDE's usage found by Find Usages.
package com.intellij.usages;

public interface Usage {
  boolean isValid();
}
