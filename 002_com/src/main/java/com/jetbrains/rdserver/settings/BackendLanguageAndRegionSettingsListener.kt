package com.jetbrains.rdserver.settings

import com.jetbrains.rd.util.reactive.Property

/** Applies the language and region the client reports to the backend. */
class BackendLanguageAndRegionSettingsListener {
  /**
   * Both stay null until the first change is handled.
   */
  val locale: Property<String?> = Property(null)
  val region: Property<String?> = Property(null)

  fun handleChange(newLocale: String, newRegion: String) {
    // Locale is set before region, so a locale observer may still see the old region.
    locale.value = newLocale
    region.value = newRegion
  }
}
