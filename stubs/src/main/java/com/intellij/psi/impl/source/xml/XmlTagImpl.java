// Stand-in for the host IDE's XML/HTML tag element: its value is the text, tags and comments between the end of
// the start tag and the start of the end tag.
package com.intellij.psi.impl.source.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTagChild;
import com.intellij.psi.xml.XmlTagValue;
import com.intellij.psi.xml.XmlTokenType;

import java.util.ArrayList;
import java.util.List;

public class XmlTagImpl extends CompositePsiElement implements XmlTag {
  public XmlTagImpl(ASTNode node) {
    super(node);
  }

  @Override
  public XmlTagValue getValue() {
    return () -> {
      List<XmlTagChild> children = new ArrayList<>();
      boolean inside = false;
      for (ASTNode child : getNode().getChildren()) {
        if (child.getElementType() == XmlTokenType.XML_END_TAG_START) break;
        if (inside) children.add((XmlTagChild)child.getPsi());
        if (child.getElementType() == XmlTokenType.XML_TAG_END) inside = true;
      }
      return children.toArray(new XmlTagChild[0]);
    };
  }
}
