// Stand-in for the host IDE's grouping of a project's modules: a project here has no modules.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.util.List;

public class ModuleGrouper {
  public static ModuleGrouper instanceFor(Project project) {
    return new ModuleGrouper();
  }

  public List<Module> getAllModules() {
    return List.of();
  }
}
