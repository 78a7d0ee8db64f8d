// Stand-in for the host IDE's XML/HTML file element: the root of a parsed file.
package com.intellij.psi.impl.source.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

public class XmlFileImpl extends CompositePsiElement implements PsiFile {
  public XmlFileImpl(ASTNode node) {
    super(node);
  }

  @Override
  public PsiElement findElementAt(int offset) {
    ASTNode leaf = getNode().findLeafElementAt(offset);
    return leaf == null ? null : leaf.getPsi();
  }
}
