// Stand-in for the host IDE's default tool-window layout: extensions add to the layout the builder holds.
package com.intellij.toolWindow

import com.intellij.openapi.extensions.ExtensionPointName

interface DefaultToolWindowLayoutExtension {
  fun buildV1Layout(builder: DefaultToolWindowLayoutBuilder)

  fun buildV2Layout(builder: DefaultToolWindowLayoutBuilder)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<DefaultToolWindowLayoutExtension> = ExtensionPointName.create("com.intellij.defaultToolWindowLayout")

    /** The layout the host builds: every registered extension adds to it, for the new UI (v2) or the old one. */
    @JvmStatic
    fun buildLayout(newUi: Boolean): DefaultToolWindowLayoutBuilder {
      val builder = DefaultToolWindowLayoutBuilder()
      for (extension in EP_NAME.extensionList) {
        if (newUi) extension.buildV2Layout(builder) else extension.buildV1Layout(builder)
      }
      return builder
    }
  }
}

class DefaultToolWindowLayoutBuilder {
  val left: ListBuilder = ListBuilder()
  val right: ListBuilder = ListBuilder()
  val bottom: ListBuilder = ListBuilder()

  class ListBuilder {
    private val ids = ArrayList<String>()

    val toolWindowIds: List<String> get() = ids.toList()

    fun addOrUpdate(id: String) {
      if (id !in ids) ids.add(id)
    }
  }
}
