// Stand-in for the host IDE's project.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String getName();

  String getBasePath();

  default boolean isDefault() {
    return false;
  }
}
