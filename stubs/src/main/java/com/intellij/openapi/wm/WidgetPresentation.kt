// Stand-in for the host's presentation of a status-bar widget: its tooltip and shortcut text, loaded when needed.
package com.intellij.openapi.wm

interface WidgetPresentation {
  suspend fun getTooltipText(): String? = null

  suspend fun getShortcutText(): String? = null
}
