// Stand-in for the host IDE's code style settings: one set of indent options, used for every file.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;

public class CodeStyleSettings {
  private final CommonCodeStyleSettings.IndentOptions myIndentOptions = new CommonCodeStyleSettings.IndentOptions();

  public CommonCodeStyleSettings.IndentOptions getIndentOptionsByFile(Project project, VirtualFile file, TextRange formatRange,
                                                                     boolean ignoreDocOptions, Object indentOptionsProcessor) {
    return myIndentOptions;
  }
}
