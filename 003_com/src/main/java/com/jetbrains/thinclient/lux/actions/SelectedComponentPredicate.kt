/*
 * Is true while the inspector dialog has a selected component, and re-evaluates and notifies
 * listeners after each selection change.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.layout.ComponentPredicate

class SelectedComponentPredicate(private val dialog: LuxInspectorDialog) : ComponentPredicate() {
  override fun addListener(listener: (Boolean) -> Unit) {
    dialog.selectedComponent.afterChange { listener(this.invoke()) }
  }

  override fun invoke(): Boolean = dialog.selectedComponent.get() != null
}
