// Stand-in for the host IDE's PSI directory.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {
}
