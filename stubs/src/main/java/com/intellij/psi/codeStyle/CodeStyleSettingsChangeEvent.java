// Stand-in for the host IDE's event of code style settings changing, for a project and maybe one file.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class CodeStyleSettingsChangeEvent {
  private final Project myProject;
  private final VirtualFile myVirtualFile;
  private final CodeStyleSettings mySettings;

  public CodeStyleSettingsChangeEvent(Project project, VirtualFile virtualFile, CodeStyleSettings settings) {
    myProject = project;
    myVirtualFile = virtualFile;
    mySettings = settings;
  }

  public Project getProject() {
    return myProject;
  }

  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  public CodeStyleSettings getSettings() {
    return mySettings;
  }
}
