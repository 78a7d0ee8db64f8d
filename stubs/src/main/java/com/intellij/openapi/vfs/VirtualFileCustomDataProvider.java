// Stand-in for the host IDE's provider of extra file data sent to clients, with its helper that finds a file's PSI.
package com.intellij.openapi.vfs;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public interface VirtualFileCustomDataProvider<T> {
  static PsiFile getPsiFileSafe(VirtualFile file, Project project) {
    try {
      return PsiManager.getInstance(project).findFile(file);
    }
    catch (RuntimeException e) {
      return null;
    }
  }
}
