// Stand-in for the rd protocol model's HighlighterPropertiesModel (generated in the host): how a highlighter is laid out.
package com.jetbrains.rd.ide.model

data class HighlighterPropertiesModel(val layer: Int, val greedyToLeft: Boolean, val greedyToRight: Boolean)
