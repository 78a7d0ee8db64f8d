// Stand-in for the host's DSL functions of combo boxes and borders.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A combo box of [items] with [selected] chosen; [onSelect] hears the client's choices, shown through [presentation]. */
fun <T : BeControl> combobox(lifetime: Lifetime, items: List<T>, selected: T?, tooltip: String, onSelect: (T) -> Unit, presentation: (T) -> BeControl): BeComboBox {
  @Suppress("UNCHECKED_CAST")
  return BeComboBox(Property(items.map(presentation)), Property(selected?.let(presentation)), { onSelect(it as T) })
}

fun <T : BeControl> T.withBorder(border: BeBorder): T = apply { this.border.set(border) }
