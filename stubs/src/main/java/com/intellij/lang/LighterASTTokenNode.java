// Stand-in for the host IDE's light syntax-tree leaf, which has text.
package com.intellij.lang;

public interface LighterASTTokenNode extends LighterASTNode {
  CharSequence getText();
}
