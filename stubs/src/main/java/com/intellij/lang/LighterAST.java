// Stand-in for the host IDE's light syntax tree.
package com.intellij.lang;

import java.util.List;

public abstract class LighterAST {
  public abstract LighterASTNode getRoot();

  public abstract List<LighterASTNode> getChildren(LighterASTNode parent);
}
