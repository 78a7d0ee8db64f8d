// Stand-in for the host IDE's text antialiasing setting: greyscale antialiasing for the UI and the editor.
package com.intellij.ide.ui;

import java.awt.RenderingHints;

public enum AntialiasingType {
;

  /** The text-antialiasing rendering hint of the editor's or the UI's scope. */
  public static Object getKeyForCurrentScope(boolean inEditor) {
    // Ignores inEditor and the user's setting, both of which the host reads.
    return RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
  }
}
