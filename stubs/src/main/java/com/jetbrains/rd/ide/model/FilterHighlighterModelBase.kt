// Stand-in for the rd protocol model's FilterHighlighterModelBase (generated in the host): something a console filter found.
package com.jetbrains.rd.ide.model

abstract class FilterHighlighterModelBase {
  abstract val id: Long
  abstract val properties: HighlighterPropertiesModel
  abstract val start: Int
  abstract val end: Int
}
