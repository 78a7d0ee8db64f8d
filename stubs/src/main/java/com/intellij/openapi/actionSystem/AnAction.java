// Stand-in for the host IDE's action.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
  private final Presentation myTemplatePresentation = new Presentation();

  protected AnAction() {
  }

  /**
   * Description and icon are ignored here, unlike the platform, which keeps both.
   */
  protected AnAction(String text, String description, Icon icon) {
    myTemplatePresentation.setText(text);
  }

  public Presentation getTemplatePresentation() {
    return myTemplatePresentation;
  }

  /** Runs this action when a shortcut of [shortcuts] is typed in [component]. */
  public void registerCustomShortcutSet(ShortcutSet shortcuts, javax.swing.JComponent component) {
    if (!(shortcuts instanceof CustomShortcutSet custom)) return;
    for (javax.swing.KeyStroke keyStroke : custom.getKeyStrokes()) {
      Object key = this;
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyStroke, key);
      component.getActionMap().put(key, new javax.swing.AbstractAction() {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent event) {
          AnAction.this.actionPerformed(new AnActionEvent(new Presentation()));
        }
      });
    }
  }

  public void update(AnActionEvent e) {
  }

  public abstract void actionPerformed(AnActionEvent e);

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }
}
