// Stand-in for the host IDE's PSI element: the view of a syntax-tree node that code navigates.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  ASTNode getNode();

  PsiElement getParent();

  TextRange getTextRange();
}
