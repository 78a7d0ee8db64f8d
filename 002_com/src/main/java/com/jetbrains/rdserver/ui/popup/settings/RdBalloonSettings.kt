package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rd.ide.model.BeBalloonSettings
import javax.swing.JComponent

/** What a balloon shown to a client is made of: its content and title. */
class RdBalloonSettings(val content: JComponent) {
  var title: String? = null

  /**
   * Only the title goes into the model; content is not part of it.
   */
  fun toBeModel(): BeBalloonSettings = BeBalloonSettings(title)
}
