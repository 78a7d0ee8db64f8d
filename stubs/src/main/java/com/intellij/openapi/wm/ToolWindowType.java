// Stand-in for the host IDE's kinds of tool window placement.
package com.intellij.openapi.wm;

public enum ToolWindowType {
  DOCKED
}
