// Stand-in for the host IDE's PSI helpers: the PSI file of an editor (editors here have no document, so none).
package com.intellij.psi.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public final class PsiUtilBase {
  private PsiUtilBase() {
  }

  public static PsiFile getPsiFileInEditor(Editor editor, Project project) {
    return null;
  }
}
