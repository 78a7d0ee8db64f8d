// Stand-in for the host's "new item" popup panel: a name field over an optional list; the apply action runs on Enter.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.event.InputEvent
import javax.swing.JPanel

open class NewItemSimplePopupPanel : JPanel() {
  var applyAction: Consumer<in InputEvent?> = Consumer {}
}
