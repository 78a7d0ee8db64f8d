// Stand-in for the host IDE's choice of thread on which an action is updated.
package com.intellij.openapi.actionSystem;

public enum ActionUpdateThread {
  EDT, BGT
}
