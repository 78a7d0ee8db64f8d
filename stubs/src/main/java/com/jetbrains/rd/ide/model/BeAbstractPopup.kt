// Stand-in for the host's remote UI model of a popup: its content, title and position, how the client closed it,
// and the signals of its life on the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

class BeAbstractPopup(val content: BeControl, val title: String?, val context: BePopupPositionContext?) : BeControl() {
  val result: OptProperty<DialogResult> = OptProperty()
  val loaded: Signal<Unit> = Signal()
  val resize: Signal<BeControlSize> = Signal()

  /** Whether the model is bound to a client's protocol (a model made here is not). */
  val isBound: Boolean get() = false
}
