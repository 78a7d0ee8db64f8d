package com.intellij.ide.cards.layout;

import com.intellij.ui.components.JBPanel;

/** The collaboration settings page that holds the option cards. */
class CodeWithMeSettingsPanel extends JBPanel<CodeWithMeSettingsPanel> {
  /**
   * Package-private, so only this package can make the page.
   */
  CodeWithMeSettingsPanel() {
  }
}
