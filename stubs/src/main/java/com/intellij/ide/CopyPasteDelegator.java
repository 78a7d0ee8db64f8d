// Stand-in for the host IDE's copy, cut and paste of the PSI elements selected in a view; the providers do nothing
// here (no clipboard).
package com.intellij.ide;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import javax.swing.JComponent;

public abstract class CopyPasteDelegator {
  private final CopyProvider myCopyProvider = new CopyProvider() { };
  private final CutProvider myCutProvider = new CutProvider() { };
  private final PasteProvider myPasteProvider = new PasteProvider() { };

  public CopyPasteDelegator(Project project, JComponent keyReceiver) {
  }

  protected abstract PsiElement[] getSelectedElements();

  public CopyProvider getCopyProvider() {
    return myCopyProvider;
  }

  public CutProvider getCutProvider() {
    return myCutProvider;
  }

  public PasteProvider getPasteProvider() {
    return myPasteProvider;
  }
}
