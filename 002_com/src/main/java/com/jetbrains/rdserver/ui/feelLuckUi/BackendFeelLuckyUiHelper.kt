package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger

/**
 * Tells apart what a client's UI interaction runs on the backend: the marker of the interaction is current while
 * its action runs, and component popups are allowed only inside [allowComponentPopup]. A service of each client's session.
 */
class BackendFeelLuckyUiHelper {
  @Volatile
  var currentMarker: Any? = null
    private set

  @Volatile
  var isComponentPopupAllowed: Boolean = false
    private set

  fun <T> executeWithUiInteractionMarker(marker: Any, action: () -> T): T {
    // The previous marker is restored in finally, so nested calls unwind even when action throws:
    // with A current, a call under B leaves A current again after it.
    val previous = currentMarker
    currentMarker = marker
    try {
      return action()
    }
    finally {
      currentMarker = previous
    }
  }

  /** Runs [action] under [marker]; what it throws is logged. */
  fun tryExecuteWithUiInteractionMarker(marker: Any, action: () -> Unit) {
    try {
      executeWithUiInteractionMarker(marker, action)
    }
    catch (e: RuntimeException) {
      LOG.error(e)
    }
  }

  fun <T> allowComponentPopup(action: () -> T): T {
    // The flag is saved and restored rather than cleared, so a nested call does not end an outer
    // call's permission early.
    val previous = isComponentPopupAllowed
    isComponentPopupAllowed = true
    try {
      return action()
    }
    finally {
      isComponentPopupAllowed = previous
    }
  }

  companion object {
    private val LOG = logger<BackendFeelLuckyUiHelper>()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
