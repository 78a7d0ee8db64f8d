// Stand-in for the host IDE's text field with extensions (icons inside the field): a plain text field here.
package com.intellij.ui.components.fields;

import javax.swing.JTextField;

public class ExtendableTextField extends JTextField {
  public ExtendableTextField() {
  }

  public ExtendableTextField(String text) {
    super(text);
  }
}
