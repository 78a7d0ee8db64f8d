// Stand-in for the host IDE's code style look-up: the settings of a file (one set for the whole IDE here).
package com.intellij.application.options;

import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public final class CodeStyle {
  private static final CodeStyleSettings settings = new CodeStyleSettings();

  private CodeStyle() {
  }

  public static CodeStyleSettings getSettings(PsiFile file) {
    return settings;
  }
}
