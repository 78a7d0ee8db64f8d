// Stand-in for the host IDE's reader and writer of a text component's text.
package com.intellij.openapi.ui;

import java.awt.Component;

import javax.swing.JTextField;

public interface TextComponentAccessor<T extends Component> {
  TextComponentAccessor<JTextField> TEXT_FIELD_WHOLE_TEXT = new TextComponentAccessor<>() {

    @Override
    public void setText(JTextField component, String text) {
      component.setText(text);
    }
  };

  void setText(T component, String text);
}
