// Stand-in for the host IDE's data manager: the data context of a component (none here).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

import java.awt.Component;

public class DataManager {
  private static final DataManager ourInstance = new DataManager();

  public static DataManager getInstance() {
    return ourInstance;
  }

  public DataContext getDataContext(Component component) {
    return DataContext.EMPTY_CONTEXT;
  }

  /** Gives the component's data through the provider (kept as a client property). */
  public static void registerDataProvider(javax.swing.JComponent component, com.intellij.openapi.actionSystem.DataProvider provider) {
    component.putClientProperty(com.intellij.openapi.actionSystem.DataProvider.class, provider);
  }

  public static void removeDataProvider(javax.swing.JComponent component) {
    component.putClientProperty(com.intellij.openapi.actionSystem.DataProvider.class, null);
  }
}
