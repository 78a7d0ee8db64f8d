/*
 * Leaves the V1 tool window layout untouched, while the V2 layout also places the "Endpoints" tool
 * window on the right side.
 */
package org.jetbrains.plugins.ruby

import com.intellij.toolWindow.DefaultToolWindowLayoutBuilder
import com.intellij.toolWindow.DefaultToolWindowLayoutExtension

internal class RubyMineToolWindowLayoutExtension : DefaultToolWindowLayoutExtension {
  override fun buildV1Layout(builder: DefaultToolWindowLayoutBuilder) { }

  override fun buildV2Layout(builder: DefaultToolWindowLayoutBuilder) {
    builder.right.addOrUpdate("Endpoints")
  }
}
