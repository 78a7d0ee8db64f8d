// Stand-in for the host IDE's project utility service; focusing the project window has no window to focus here.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;

public class ProjectUtilService {
  protected final Project project;

  public ProjectUtilService(Project project) {
    this.project = project;
  }

  public void focusProjectWindow(boolean stealFocusIfAppInactive) {
  }
}
