// Stand-in for the host IDE's toolbar button: its pressed/hovered state.
package com.intellij.openapi.actionSystem;

public interface ActionButtonComponent {
  int getPopState();
}
