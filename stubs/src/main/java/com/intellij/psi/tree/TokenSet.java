// Stand-in for the host IDE's set of element types.
package com.intellij.psi.tree;

import java.util.Set;

public final class TokenSet {
  private final Set<IElementType> myTypes;

  private TokenSet(Set<IElementType> types) {
    myTypes = types;
  }

  public static TokenSet create(IElementType... types) {
    // Set.of throws on a duplicate or null type, but the host's TokenSet.create accepts
    // duplicates.
    return new TokenSet(Set.of(types));
  }

  public boolean contains(IElementType type) {
    return myTypes.contains(type);
  }
}
