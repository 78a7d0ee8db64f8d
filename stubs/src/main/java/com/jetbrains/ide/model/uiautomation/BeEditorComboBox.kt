// Stand-in for the host's remote UI model: an editable combo box: its editor's control, its values, the index the
// client selects (each change is signalled).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeEditorComboBox(val editor: BeControl) : BeValidatableControl() {
  /** An index property whose changes by the client are signalled. */
  class SelectedIndex {
    val value: Property<Int> = Property(-1)
    val change: Signal<Int> = Signal()
  }

  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex: SelectedIndex = SelectedIndex()
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Tooltip)
}
