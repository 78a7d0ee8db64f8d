// Stand-in for the host IDE's UI DSL row of controls.
package com.intellij.ui.dsl.builder

import javax.swing.JCheckBox

interface Row {
  fun checkBox(text: String): Cell<JCheckBox>
}
