// Stand-in for the host IDE's settings component (a page or a part of one).
package com.intellij.openapi.options;

public interface UnnamedConfigurable {
  boolean isModified();

  void apply();

  default void disposeUIResources() {
  }
}
