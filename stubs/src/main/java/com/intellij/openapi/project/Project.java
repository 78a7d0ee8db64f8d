// Stand-in for the host IDE's project.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String getName();

  String getBasePath();

  default boolean isDefault() {
    return false;
  }

  default boolean isDisposed() {
    return false;
  }

  default <T> T getUserData(com.intellij.openapi.util.Key<T> key) {
    return key.get(this);
  }

  default <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) {
    key.set(this, value);
  }
}
