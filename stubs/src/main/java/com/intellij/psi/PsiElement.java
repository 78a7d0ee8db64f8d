// Stand-in for the host IDE's PSI element: the view of a syntax-tree node that code navigates.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  ASTNode getNode();

  PsiElement getParent();

  TextRange getTextRange();

  /** The file this element is in: the nearest file among it and its parents. */
  default PsiFile getContainingFile() {
    PsiElement element = this;
    while (element != null && !(element instanceof PsiFile)) element = element.getParent();
    return (PsiFile)element;
  }
}
