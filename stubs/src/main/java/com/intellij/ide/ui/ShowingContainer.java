// Stand-in for the host IDE's container of a project's frame that holds components shown to clients only.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JPanel;

public class ShowingContainer extends JPanel {
  private static final java.util.Map<Project, ShowingContainer> ourContainers = new java.util.WeakHashMap<>();

  public static synchronized ShowingContainer getInstance(Project project) {
    return ourContainers.computeIfAbsent(project, p -> new ShowingContainer());
  }
}
