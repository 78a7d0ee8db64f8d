// Stand-in for the host IDE's named text attributes (a colour-scheme entry) and their default attributes.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TextAttributesKey {
  private static final Map<String, TextAttributesKey> keys = new ConcurrentHashMap<>();
  private final String myExternalName;
  private final TextAttributes myDefaultAttributes;

  private TextAttributesKey(String externalName, TextAttributes defaultAttributes) {
    myExternalName = externalName;
    myDefaultAttributes = defaultAttributes;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributes defaultAttributes) {
    return keys.computeIfAbsent(externalName, name -> new TextAttributesKey(name, defaultAttributes));
  }

  /** The key whose default attributes are these, or null. */
  static TextAttributesKey find(TextAttributes attributes) {
    if (attributes == null) return null;
    for (TextAttributesKey key : keys.values()) {
      if (attributes.equals(key.myDefaultAttributes)) return key;
    }
    return null;
  }

  public String getExternalName() {
    return myExternalName;
  }

  @Override
  public String toString() {
    return myExternalName;
  }
}
