// Stand-in for the host IDE's project-level extension point: the extensions registered in plug-in descriptors.
package com.intellij.openapi.extensions;

import com.intellij.openapi.project.Project;

import java.util.List;

public final class ProjectExtensionPointName<T> {
  private final ExtensionPointName<T> myPoint;

  public ProjectExtensionPointName(String name) {
    myPoint = ExtensionPointName.create(name);
  }

  public List<T> getExtensions(Project project) {
    // The project is ignored here; the host reads that project's own extensions.
    return myPoint.getExtensionList();
  }
}
