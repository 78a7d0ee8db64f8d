package com.intellij.ide.session;

import javax.swing.JButton;

/** A sign-in provider's button of a consent panel. */
final class ProviderButton extends JButton {
  ProviderButton(ConsentPanel panel) {
  }
}
