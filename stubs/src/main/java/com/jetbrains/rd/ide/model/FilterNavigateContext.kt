// Stand-in for the rd protocol model's FilterNavigateContext (generated in the host): a link in console text to follow.
package com.jetbrains.rd.ide.model

data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)
