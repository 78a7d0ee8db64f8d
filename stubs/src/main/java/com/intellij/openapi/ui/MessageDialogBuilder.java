// Stand-in for the host's message-dialog builder: the dialog is not shown; it gives the answer of the stand-in
// Messages (by default its first button, "yes").
package com.intellij.openapi.ui;

import java.awt.Component;

public abstract class MessageDialogBuilder {
  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class YesNo {
    private final String title;
    private final String message;

    private YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      return this;
    }

    public YesNo noText(String text) {
      return this;
    }

    public boolean ask(Component parent) {
      return Messages.showYesNoDialog(null, message, title, Messages.getQuestionIcon()) == Messages.YES;
    }

    public boolean guessWindowAndAsk() {
      return ask(null);
    }
  }
}
