// Stand-in for the host IDE's syntax-tree node: a leaf holds its text, a composite node its children; each node
// knows its parent, its start offset in the file and the PSI element made for it.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.impl.source.xml.XmlFileImpl;
import com.intellij.psi.impl.source.xml.XmlTagImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.IXmlTagElementType;

import java.util.ArrayList;
import java.util.List;

public class ASTNode {
  private final IElementType myType;
  private final int myStartOffset;
  private final String myLeafText;
  private final List<ASTNode> myChildren = new ArrayList<>();
  private ASTNode myParent;
  private PsiElement myPsi;

  /** A leaf. */
  public ASTNode(IElementType type, int startOffset, String text) {
    myType = type;
    myStartOffset = startOffset;
    myLeafText = text;
  }

  /** A composite node; its children are added in text order. */
  public ASTNode(IElementType type, int startOffset) {
    this(type, startOffset, null);
  }

  public void addChild(ASTNode child) {
    child.myParent = this;
    myChildren.add(child);
  }

  public IElementType getElementType() {
    return myType;
  }

  public boolean isLeaf() {
    return myLeafText != null;
  }

  public List<ASTNode> getChildren() {
    return myChildren;
  }

  public ASTNode getTreeParent() {
    return myParent;
  }

  public int getStartOffset() {
    return myStartOffset;
  }

  public int getTextLength() {
    return getText().length();
  }

  public String getText() {
    if (myLeafText != null) return myLeafText;
    StringBuilder text = new StringBuilder();
    for (ASTNode child : myChildren) text.append(child.getText());
    return text.toString();
  }

  /** The leaf covering the offset, or null when the offset is outside this node. */
  public ASTNode findLeafElementAt(int offset) {
    // Offsets here count from the file's start, unlike the host's ASTNode, where they count from
    // this node's start.
    if (offset < myStartOffset || offset >= myStartOffset + getTextLength()) return null;
    if (isLeaf()) return this;
    for (ASTNode child : myChildren) {
      ASTNode leaf = child.findLeafElementAt(offset);
      if (leaf != null) return leaf;
    }
    return null;
  }

  public synchronized PsiElement getPsi() {
    if (myPsi == null) {
      if (myParent == null) myPsi = new XmlFileImpl(this);
      else if (myType instanceof IXmlTagElementType) myPsi = new XmlTagImpl(this);
      else myPsi = new CompositePsiElement(this);
    }
    return myPsi;
  }
}
