// Stand-in for the host IDE's project roots: here the project's base folder is its one content root.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectRootManager {
  private final Project myProject;

  public ProjectRootManager(Project project) {
    myProject = project;
  }

  public static ProjectRootManager getInstance(Project project) {
    return project.getService(ProjectRootManager.class);
  }

  /**
   * Only the base folder, not each module's roots.
   */
  public VirtualFile[] getContentRoots() {
    VirtualFile root = myProject.getBasePath() == null ? null : LocalFileSystem.getInstance().findFileByPath(myProject.getBasePath());
    return root == null ? new VirtualFile[0] : new VirtualFile[]{root};
  }
}
