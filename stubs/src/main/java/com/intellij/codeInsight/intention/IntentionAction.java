// Stand-in for the host IDE's intention action (a quick fix or intention offered with Alt+Enter).
package com.intellij.codeInsight.intention;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public interface IntentionAction {
  String getText();

  void invoke(Editor editor, PsiFile file);
}
