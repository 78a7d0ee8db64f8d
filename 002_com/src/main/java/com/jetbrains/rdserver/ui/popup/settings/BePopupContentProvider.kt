package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/** The content of a popup shown to a client: its Swing component, and the client's model of it. */
abstract class BePopupContentProvider {
  /** Run when the popup has closed. */
  var finalRunnable: Runnable? = null

  /**
   * The same component is converted for every client's model.
   */
  abstract val initialContent: JComponent

  /**
   * A hook for subclasses; by default the settings are left as they are.
   */
  open fun modifySettings(settings: BePopupSettings) {
  }

  /** The client's model of the content, converted from the component, while [lifetime] lasts. */
  open fun createContent(session: ClientAppSession, lifetime: Lifetime, popup: JBPopup): BeControl =
    initialContent.toBeModel(TrackOptions(session, context = BeConversionContext.POPUP), lifetime)
}
