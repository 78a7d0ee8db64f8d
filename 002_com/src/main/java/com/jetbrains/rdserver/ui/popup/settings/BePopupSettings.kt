package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.Component
import java.awt.Dimension
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon
import javax.swing.JComponent

/** What a popup shown to [session]'s client is made of: set by the popup and its builder, read when its model is made. */
class BePopupSettings(val session: ClientAppSession) {
  /** The icons of the popup's title, when it is active and when not. */
  class TitleIcon(val regular: Icon?, val inactive: Icon?)

  /**
   * Copy-on-write, so listeners can be added or removed while the list is being iterated to notify
   * them, without ConcurrentModificationException.
   */
  val popupListeners: MutableList<JBPopupListener?> = CopyOnWriteArrayList()
  var title: String? = null
  var titleIcon: TitleIcon = TitleIcon(null, null)
  var adText: String? = null
  var footer: JComponent? = null
  var leftToolbarComponent: Component? = null
  var rightToolbarComponent: ActiveComponent? = null
  var isModal: Boolean = false
  var focusable: Boolean = true
  var requestFocus: Boolean = true
  var resizable: Boolean = false
  var movable: Boolean = false
  var minimumSize: Dimension? = null
  var size: Dimension? = null
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  var speedSearchAlwaysShown: Boolean = false
  var speedSearchEmptyText: String? = null
  var cancelKeyEnabled: Boolean = true
  var cancelCallback: Computable<Boolean>? = null
  /**
   * By default the popup closes on a click outside and when its window is deactivated, but not
   * when another window opens.
   */
  var cancelOnClickOutside: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var cancelOnWindowDeactivation: Boolean = true
  var pinCallback: Processor<in JBPopup>? = null

  /** Where the client shows the popup; the first position given wins. */
  var context: BePopupPositionContext? = null

  /** The component the popup was shown for. */
  var owner: Component? = null

  /** Whether the client closed the popup with OK. */
  var ok: Boolean = false

  /** The model of [popup] for the client: its content from [contentProvider], its title and position. */
  fun getBeModel(lifetime: LifetimeDefinition, popup: JBPopup, contentProvider: BePopupContentProvider): BeAbstractPopup {
    // The content is made under the same lifetime as the result subscription below.
    val model = BeAbstractPopup(contentProvider.createContent(session, lifetime, popup), title, context)
    // ok follows every result the client sends while lifetime lasts: any result other than OK sets
    // it back to false.
    model.result.advise(lifetime) { ok = it == DialogResult.OK }
    return model
  }
}
