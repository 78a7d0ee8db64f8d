package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import javax.swing.JComponent

/** Popup content shown to the client as it is painted (through LUX), for components that have no model of their own. */
class BeLuxPopupContentProvider(override val initialContent: JComponent) : BePopupContentProvider() {
  /**
   * The popup is not used here; the component goes to createDirectTransferComponent instead of the
   * base class's model conversion.
   */
  override fun createContent(session: ClientAppSession, lifetime: Lifetime, popup: JBPopup): BeControl =
    createDirectTransferComponent(lifetime, session, initialContent)
}
