// Stand-in for the host IDE's PSI file.
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {
  /** The leaf element at the offset, or null when the offset is outside the file. */
  PsiElement findElementAt(int offset);

  PsiDirectory getContainingDirectory();
}
