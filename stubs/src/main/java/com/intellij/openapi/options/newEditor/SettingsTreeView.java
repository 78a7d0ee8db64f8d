// Stand-in for the host IDE's tree of settings pages: the project a page belongs to (the given one here).
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;

public final class SettingsTreeView {
  private SettingsTreeView() {
  }

  public static Project prepareProject(Project project, Configurable configurable) {
    return project;
  }
}
