// Stand-in for the host IDE's kind of UI an action event comes from.
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind TOOLBAR = new ActionUiKind() {
  };
}
