package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent

/**
 * Client-property key marking a direct-transfer root; isUnderDirectTransfer looks for it.
 */
private const val DIRECT_TRANSFER = "rdserver.directTransfer"

/**
 * The model of [component] shown to [session]'s client as it is painted (through LUX), while [lifetime] lasts; its
 * data context goes on in [parentComponent].
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component, parentComponent: JComponent? = null): BeControl {
  if (component is JComponent) {
    // Set only if the lifetime is still alive, and removed when it ends.
    lifetime.bracketIfAlive({ component.putClientProperty(DIRECT_TRANSFER, true) }, { component.putClientProperty(DIRECT_TRANSFER, null) })
    // Data lookups that reach this component go on in the parent.
    if (parentComponent != null) UIUtil.setFosterParent(component, parentComponent)
  }
  return component.toBeModel(TrackOptions(session, context = BeConversionContext.LUX), lifetime)
}

/** Whether [component] is shown to a client as it is painted: it or one of its parents is a direct-transfer component. */
fun isUnderDirectTransfer(component: Component): Boolean =
  generateSequence(component) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER) == true }
