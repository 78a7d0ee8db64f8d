package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.popup.PopupAnchor
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.ViewableMap

/** The popups and balloons a client is shown, by their ids (a service of the client's session); disposing it ends them. */
class BackendPopupModelHost : Disposable {
  class UiModel {
    val activePopups: ViewableMap<Int, BeAbstractPopup> = ViewableMap()
    val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
  }

  val uiModel: UiModel = UiModel()

  override fun dispose() {
    // Clearing removes every entry, so remove handlers of popups and balloons still open run.
    uiModel.activePopups.clear()
    uiModel.beBalloons.clear()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}

/** Runs [handler] once, when [key] is removed from the map while [lifetime] lasts. */
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modalityState: ModalityState, handler: () -> Unit) {
  val nested = lifetime.createNested()
  advise(nested) { event ->
    if (event is IViewableMap.Event.Remove && event.key == key) {
      // The subscription ends before the handler runs, so it runs at most once even if the key is
      // added and removed again.
      nested.terminate()
      handler()
    }
  }
}

/**
 * Only these three anchors are mapped; a new PopupAnchor constant makes this exhaustive when fail
 * to compile.
 */
internal fun PopupAnchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  PopupAnchor.TOP_LEFT -> BeComponentAnchor.TOP_LEFT
  PopupAnchor.BOTTOM_LEFT -> BeComponentAnchor.BOTTOM_LEFT
  PopupAnchor.CENTER -> BeComponentAnchor.CENTER
}
