// Stand-in for the host IDE's editor colour scheme: its name.
package com.intellij.openapi.editor.colors;

public interface EditorColorsScheme {
  String getName();
}
