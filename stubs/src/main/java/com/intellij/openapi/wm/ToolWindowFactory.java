// Stand-in for the host IDE's factory of a plug-in's tool window and its content.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public interface ToolWindowFactory {
  default boolean shouldBeAvailable(Project project) {
    return true;
  }

  default void init(ToolWindow toolWindow) {
  }

  void createToolWindowContent(Project project, ToolWindow toolWindow);
}
