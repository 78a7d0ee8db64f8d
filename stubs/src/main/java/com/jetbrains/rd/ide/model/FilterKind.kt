// Stand-in for the rd protocol model's FilterKind (generated in the host): which console filters to apply.
package com.jetbrains.rd.ide.model

enum class FilterKind {
  StackTrace,
  Console,
  All
}
