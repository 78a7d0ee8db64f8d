package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** What a user is asked or told about following. */
object UserNotifications {
  /** Asks whether to follow [user] (a forced request does not ask), then runs [onAccept] if the answer is yes. */
  @JvmStatic
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    // Because of ||, a forced request never shows the dialog. Only a YES answer runs onAccept; No
    // or closing the dialog does nothing.
    if (force || Messages.showYesNoDialog(project, "${user.name} asks you to follow them. Follow?", "Follow", null) == Messages.YES) {
      onAccept()
    }
  }

  /** A balloon, not a dialog: written to the log here. */
  @JvmStatic
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    // Written at info level only; nothing is shown to the user.
    Logger.getInstance(UserNotifications::class.java).info("${project.name}: now following ${toUser.name} instead of ${fromUser.name}")
  }
}
