// Stand-in for the host IDE's console with an input editor of a language.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.Editor;

public abstract class LanguageConsoleImpl extends ConsoleViewImpl {
  public abstract Editor getConsoleEditor();
}
