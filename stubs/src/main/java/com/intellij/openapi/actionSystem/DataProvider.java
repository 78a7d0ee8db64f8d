// Stand-in for the host IDE's provider of a component's data, by data key name.
package com.intellij.openapi.actionSystem;

@FunctionalInterface
public interface DataProvider {
  Object getData(String dataId);
}
