// Stand-in for the duplicates-detection host's per-language index settings.
package com.jetbrains.clones.configuration

interface DuplicateIndexConfiguration {
  var windowSize: Int

  fun isEnabled(): Boolean

  fun setEnabled(enabled: Boolean)
}
