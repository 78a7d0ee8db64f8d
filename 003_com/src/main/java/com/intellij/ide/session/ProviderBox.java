package com.intellij.ide.session;

import com.intellij.ui.components.JBBox;

/** The row of a consent panel's sign-in provider buttons. */
final class ProviderBox extends JBBox {
  ProviderBox(int axis) {
    super(axis);
  }
}
