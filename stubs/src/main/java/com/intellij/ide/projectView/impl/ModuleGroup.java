// Stand-in for the host IDE's group of modules in the project view, named by its path of group names.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataKey;

import java.util.List;

/**
 * Unlike the host's, equality here is identity, not the group path.
 */
public class ModuleGroup {
  public static final DataKey<ModuleGroup[]> ARRAY_DATA_KEY = DataKey.create("moduleGroup.array.key");

  private final List<String> myGroupPath;

  public ModuleGroup(List<String> groupPath) {
    myGroupPath = groupPath;
  }
}
