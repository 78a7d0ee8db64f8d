// Stand-in for the host IDE's listener of code style settings changes.
package com.intellij.psi.codeStyle;

public interface CodeStyleSettingsListener {
  void codeStyleSettingsChanged(CodeStyleSettingsChangeEvent event);
}
