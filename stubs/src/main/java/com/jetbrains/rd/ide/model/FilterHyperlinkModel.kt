// Stand-in for the rd protocol model's FilterHyperlinkModel (generated in the host): a link in console text.
package com.jetbrains.rd.ide.model

data class FilterHyperlinkModel(
  val includeInOccurrenceNavigation: Boolean,
  val key: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterPropertiesModel,
  override val start: Int,
  override val end: Int
) : FilterHighlighterModelBase()
