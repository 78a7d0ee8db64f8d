// Stand-in for the host IDE's Kotlin string helpers.
package com.intellij.util.text

/** Null for an empty string (or, with [nullizeSpaces], a blank one); the string otherwise. */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || nullizeSpaces && isBlank()) null else this
