// Stand-in for the host IDE's component manager: the application and each project hold their services.
package com.intellij.openapi.components;

public interface ComponentManager {
  <T> T getService(Class<T> serviceClass);

  default boolean isDisposed() {
    return false;
  }
}
