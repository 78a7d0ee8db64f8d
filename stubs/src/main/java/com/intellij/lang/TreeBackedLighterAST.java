// Stand-in for the host IDE's light syntax tree over a full one: each node is a wrapper of a full node (equal
// wrappers for the same node); leaves are token nodes whose text is the leaf's.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class TreeBackedLighterAST extends LighterAST {
  private final ASTNode myRoot;

  public TreeBackedLighterAST(ASTNode root) {
    myRoot = root;
  }

  public static LighterASTNode wrap(ASTNode node) {
    return node.isLeaf() ? new TokenNodeWrapper(node) : new NodeWrapper(node);
  }

  @Override
  public LighterASTNode getRoot() {
    return wrap(myRoot);
  }

  @Override
  public List<LighterASTNode> getChildren(LighterASTNode parent) {
    List<LighterASTNode> children = new ArrayList<>();
    for (ASTNode child : ((NodeWrapper)parent).myNode.getChildren()) children.add(wrap(child));
    return children;
  }

  private static class NodeWrapper implements LighterASTNode {
    final ASTNode myNode;

    NodeWrapper(ASTNode node) {
      myNode = node;
    }

    @Override
    public IElementType getTokenType() {
      return myNode.getElementType();
    }

    @Override
    public int getStartOffset() {
      return myNode.getStartOffset();
    }

    @Override
    public int getEndOffset() {
      return myNode.getStartOffset() + myNode.getTextLength();
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof NodeWrapper w && w.myNode == myNode;
    }

    @Override
    public int hashCode() {
      return myNode.hashCode();
    }
  }

  private static final class TokenNodeWrapper extends NodeWrapper implements LighterASTTokenNode {
    TokenNodeWrapper(ASTNode node) {
      super(node);
    }

    @Override
    public CharSequence getText() {
      return myNode.getText();
    }
  }
}
