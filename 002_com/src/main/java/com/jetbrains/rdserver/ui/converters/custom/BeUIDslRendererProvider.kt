/*
 * Picks a list cell renderer for UI DSL rows, using BeUIDslListRowRenderer under a non-local
 * client id and otherwise the default provider's renderer.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  // The custom renderer is only used for remote clients.
  private fun isApplicable(): Boolean {
    return !ClientId.isCurrentlyUnderLocalId
  }

  override fun <T : Any?> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T> {
    // The client id is checked on every call, so the renderer chosen depends on the client id
    // current at that moment.
    return if (isApplicable())
      BeUIDslListRowRenderer(renderContent) else super.getLcrRenderer(renderContent)
  }
}
