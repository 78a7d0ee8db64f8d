// Stand-in for the duplicates-detection host's per-language inspection settings.
package com.jetbrains.clones.configuration

interface DuplicateInspectionConfiguration {
  var minSize: Int
}
