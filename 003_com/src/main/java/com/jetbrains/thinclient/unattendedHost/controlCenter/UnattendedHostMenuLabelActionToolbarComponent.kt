/*
 * Supplies an action toolbar's component as an ActiveComponent, and makes it transparent and
 * borderless each time getComponent is called.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI
import javax.swing.JComponent

class UnattendedHostMenuLabelActionToolbarComponent(private val rightActionToolbar: ActionToolbar) : ActiveComponent.Adapter() {
  override fun getComponent(): JComponent {
    // also applies the changes to the toolbar's component and then returns that same object.
    return rightActionToolbar.component.also {
      it.isOpaque = false
      it.border = JBUI.Borders.empty()
    }
  }
}
