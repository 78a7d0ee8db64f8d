// Stand-in for the host IDE's XML/HTML file element: the root of a parsed file.
package com.intellij.psi.impl.source.xml;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

/**
 * getParent is null here, not the directory as in the IDE.
 */
public class XmlFileImpl extends CompositePsiElement implements PsiFile {
  private PsiManager myManager;
  private VirtualFile myFile;

  public XmlFileImpl(ASTNode node) {
    super(node);
  }

  /** Ties this file element to the file it was parsed from. */
  public XmlFileImpl setVirtualFile(PsiManager manager, VirtualFile file) {
    myManager = manager;
    myFile = file;
    return this;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myFile;
  }

  @Override
  public PsiDirectory getContainingDirectory() {
    return myFile == null ? null : myManager.findDirectory(myFile.getParent());
  }

  @Override
  public PsiElement findElementAt(int offset) {
    ASTNode leaf = getNode().findLeafElementAt(offset);
    return leaf == null ? null : leaf.getPsi();
  }
}
