// Stand-in for the host IDE's UI DSL panel: rows of controls, and groups of rows under a title.
package com.intellij.ui.dsl.builder

interface Panel {
  fun row(init: Row.() -> Unit): Row

  fun buttonsGroup(title: String?, init: Panel.() -> Unit)
}
