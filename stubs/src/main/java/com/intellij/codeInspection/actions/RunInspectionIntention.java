// Stand-in for the host IDE's intention that runs an inspection over a scope.
package com.intellij.codeInspection.actions;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public abstract class RunInspectionIntention implements IntentionAction {
  @Override
  public abstract void invoke(Editor editor, PsiFile file);
}
