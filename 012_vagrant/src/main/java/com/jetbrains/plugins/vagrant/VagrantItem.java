/*
 * Splits a text line into a trimmed name and an optional type taken from the last pair of
 * parentheses.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VagrantItem {

  @NotNull
  private final String myName;

  @Nullable
  private final String myType;

  public VagrantItem(@NotNull String name) {
    name = name.trim();
    if (name.contains("(")) {
      // Example: "vagrant-share (1.1.9)" yields type "1.1.9" and name "vagrant-share"; a line
      // ending in "(" gets a null type.
      myType = name.lastIndexOf("(") < name.length() - 1 ? name.substring(name.lastIndexOf("(") + 1, name.lastIndexOf(")")) : null;
      name = name.substring(0, name.lastIndexOf("("));
    }
    else {
      myType = null;
    }

    myName = name.trim();
  }

  @NotNull
  @NlsSafe
  public String getName() {
    return myName;
  }

  @Nullable
  public String getType() {
    return myType;
  }
}
