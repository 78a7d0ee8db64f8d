// Stand-in for the host IDE's PSI element of a syntax-tree node (any node that is not a file or a tag here).
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlTagChild;

public class CompositePsiElement implements XmlTagChild {
  private final ASTNode myNode;

  public CompositePsiElement(ASTNode node) {
    myNode = node;
  }

  @Override
  public ASTNode getNode() {
    return myNode;
  }

  @Override
  public PsiElement getParent() {
    ASTNode parent = myNode.getTreeParent();
    return parent == null ? null : parent.getPsi();
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(myNode.getStartOffset(), myNode.getStartOffset() + myNode.getTextLength());
  }
}
