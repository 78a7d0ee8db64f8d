// Stand-in for the host IDE's PSI tree helpers.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.HashSet;
import java.util.Set;

public final class PsiTreeUtil {
  private PsiTreeUtil() {
  }

  /** The nearest element that is, or contains, both; null when they are in different trees. */
  public static PsiElement findCommonParent(PsiElement element1, PsiElement element2) {
    Set<PsiElement> parents = new HashSet<>();
    for (PsiElement e = element1; e != null; e = e.getParent()) parents.add(e);
    for (PsiElement e = element2; e != null; e = e.getParent()) {
      if (parents.contains(e)) return e;
    }
    return null;
  }
}
