// Stand-in for the host's remote UI model: a combo box of controls with one selected; the client's choice is
// reported through onSelect.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeComboBox(val items: Property<List<BeControl>>, val selected: Property<BeControl?>, val onSelect: (BeControl) -> Unit) : BeValidatableControl() {
}
