// Stand-in for the rd protocol model's FilterApplyContext (generated in the host): console text to filter.
package com.jetbrains.rd.ide.model

data class FilterApplyContext(val text: String, val filterKind: FilterKind)
