// Stand-in for the host IDE's UI DSL panel: rows of controls, nested panels, and groups of rows under a title.
package com.intellij.ui.dsl.builder

interface Panel {
  fun row(init: Row.() -> Unit): Row

  /** A row with a label before its controls. */
  fun row(label: String, init: Row.() -> Unit): Row

  fun panel(init: Panel.() -> Unit): Panel

  fun buttonsGroup(title: String?, init: Panel.() -> Unit): ButtonsGroup

  /** Lays out the rows [init] adds with other spacing (spacing is not laid out here). */
  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit)
}
