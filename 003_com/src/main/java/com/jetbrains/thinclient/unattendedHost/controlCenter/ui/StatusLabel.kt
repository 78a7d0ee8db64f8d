package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import org.jetbrains.annotations.Nls
import javax.swing.JLabel

/** Label in the host's toolbar dropdown showing the host's status: an icon by its kind and a text; hidden for [Kind.NONE]. */
open class StatusLabel : JLabel() {
  enum class Kind { NONE, INFO, ERROR }

  init {
    // Hidden until the first status whose kind is not NONE.
    isVisible = false
  }

  fun updateStatus(kind: Kind, text: @Nls String?) {
    icon = when (kind) {
      Kind.NONE -> null
      Kind.INFO -> AllIcons.General.BalloonInformation
      Kind.ERROR -> AllIcons.General.BalloonError
    }
    this.text = text
    // NONE hides the label but keeps the text, so a later kind shows it again.
    isVisible = kind != Kind.NONE
  }
}
