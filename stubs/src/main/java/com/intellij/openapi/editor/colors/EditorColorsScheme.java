// Stand-in for the host IDE's editor colour scheme: its name.
package com.intellij.openapi.editor.colors;

public interface EditorColorsScheme {
  String getName();

  /** The editor font of this scheme. */
  default FontPreferences getFontPreferences() {
    return FontPreferences.DEFAULT;
  }

  /** The key whose attributes these are in this scheme, or null. */
  default TextAttributesKey tryRecoverKey(com.intellij.openapi.editor.markup.TextAttributes attributes) {
    return TextAttributesKey.find(attributes);
  }
}
