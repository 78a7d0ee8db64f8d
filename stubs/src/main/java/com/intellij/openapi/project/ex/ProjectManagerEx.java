// Stand-in for the host's project manager: the projects the host has opened.
package com.intellij.openapi.project.ex;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectManagerEx {
  private final List<Project> openProjects = new CopyOnWriteArrayList<>();

  public static ProjectManagerEx getInstanceEx() {
    return ApplicationManager.getApplication().getService(ProjectManagerEx.class);
  }

  public Project[] getOpenProjects() {
    return openProjects.toArray(new Project[0]);
  }

  /** What the host does when it has opened a project. */
  public void projectOpened(Project project) {
    openProjects.add(project);
  }
}
