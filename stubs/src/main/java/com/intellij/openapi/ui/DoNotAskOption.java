// Stand-in for the host's "do not ask again" option of a message dialog.
package com.intellij.openapi.ui;

public interface DoNotAskOption {
  String getDoNotShowMessage();

  abstract class Adapter implements DoNotAskOption {
    public abstract void rememberChoice(boolean isSelected, int exitCode);
  }
}
