// Stand-in for the host's remote UI model of a balloon: its content, its settings, where it points to, and the
// client's answer when it hides.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

class BeBalloon(val content: BeBehaviorControl, val settings: BeBalloonSettings) {
  val context: OptProperty<BePopupPositionContext> = OptProperty()
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
}

data class BeBalloonSettings(val title: String?)
