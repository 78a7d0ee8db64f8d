// Stand-in for the host's HTML style sheets: the default one is an empty style sheet.
package com.intellij.util.ui;

import javax.swing.text.html.StyleSheet;

public class StyleSheetUtil {
  public static StyleSheet getDefaultStyleSheet() {
    return new StyleSheet();
  }
}
