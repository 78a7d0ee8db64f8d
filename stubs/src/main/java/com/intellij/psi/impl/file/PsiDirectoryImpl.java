// Stand-in for the host IDE's PSI directory of a folder (no syntax tree).
package com.intellij.psi.impl.file;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

public class PsiDirectoryImpl implements PsiDirectory {
  private final VirtualFile myFile;

  public PsiDirectoryImpl(VirtualFile file) {
    myFile = file;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myFile;
  }

  @Override
  public ASTNode getNode() {
    return null;
  }

  @Override
  public PsiElement getParent() {
    // Always null here, unlike the IDE, which gives the parent directory.
    return null;
  }

  @Override
  public TextRange getTextRange() {
    return null;
  }
}
