// Stand-in for the rd protocol model's FilterHighlighterModel (generated in the host): a highlighted range of console text.
package com.jetbrains.rd.ide.model

data class FilterHighlighterModel(
  val key: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterPropertiesModel,
  override val start: Int,
  override val end: Int
) : FilterHighlighterModelBase()
