// Stand-in for the host IDE's settings dialog as its pages see it, through the data context.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.ConfigurableGroup;

import java.util.List;

public abstract class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("settings.editor");

  private final List<ConfigurableGroup> myGroups;

  protected Settings(List<ConfigurableGroup> groups) {
    myGroups = groups;
  }
}
