// Stand-in for the host IDE's editor font preferences: one family at one size, with no sub-families chosen.
package com.intellij.openapi.editor.colors;

public class FontPreferences {
  static final FontPreferences DEFAULT = new FontPreferences("Monospaced", 13f);

  private final String family;
  private final float size;

  public FontPreferences(String family, float size) {
    this.family = family;
    this.size = size;
  }

  public String getFontFamily() {
    return family;
  }

  public float getSize2D(String fontFamily) {
    // The same size for any family here, unlike the IDE.
    return size;
  }

  public String getRegularSubFamily() {
    return null;
  }

  public String getBoldSubFamily() {
    return null;
  }
}
