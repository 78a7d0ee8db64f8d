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

    /**
     * The texts are ignored in this stub; the host shows them on the buttons.
     */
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

  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = new String[0];

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    /** The button chosen: the stand-in Messages' answer (by default the first). */
    public String show(com.intellij.openapi.project.Project project, Component parentComponent) {
      int index = Messages.showDialog(parentComponent, message, title, buttons, 0, Messages.getQuestionIcon());
      return index >= 0 && index < buttons.length ? buttons[index] : null;
    }
  }
}
