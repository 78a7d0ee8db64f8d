package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/**
 * The dialogs a guest sees when its connection ends. Each shows its text (through the host's message dialogs) and then
 * runs [onClose], the action that follows the dialog.
 */
object GuestNotifications {
  /**
   * The error dialog is modal, so onClose runs only after the user dismisses it.
   */
  private fun show(title: String, message: String, onClose: (() -> Unit)?) {
    // Messages takes the message before the title.
    Messages.showErrorDialog(message, title)
    onClose?.invoke()
  }

  @JvmStatic
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    show("Guest limit reached", "The host cannot accept more guests.", onClose)

  @JvmStatic
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    show("Connection failed", "No connection attempts are left.", onClose)

  @JvmStatic
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) =
    show("Session not found", message, onClose)

  /**
   * A null message falls back to a fixed text, as in the other functions with a nullable message.
   */
  @JvmStatic
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    show("Connection declined", message ?: "The host declined the connection.", onClose)

  @JvmStatic
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    show("Session ended", "The free session has ended.", onClose)

  @JvmStatic
  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    show("Disconnected", "The host removed you from the session.", onClose)

  @JvmStatic
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    show("Session ended", message ?: "The host ended the session.", onClose)

  @JvmStatic
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    show("Host exiting", message ?: "The host is exiting.", onClose)

  @JvmStatic
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) =
    show("Connection error", message, onClose)

  /** A balloon, not a dialog: written to the log here. */
  @JvmStatic
  fun showFollowingStoppedNotification(project: Project) {
    // Logged at info level with the project's name in front.
    Logger.getInstance(GuestNotifications::class.java).info("${project.name}: you stopped following")
  }
}
