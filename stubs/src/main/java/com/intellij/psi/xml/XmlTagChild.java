// Stand-in for the host IDE's PSI element that can stand in a tag's content (text, tag, comment).
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlTagChild extends PsiElement {
}
