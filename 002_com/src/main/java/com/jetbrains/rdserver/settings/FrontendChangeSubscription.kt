package com.jetbrains.rdserver.settings

import com.jetbrains.rd.ide.model.LocaleAndRegionModel

/**
 * A [FrontendChangeSubscription] applies a locale and region update received from the frontend.
 *
 * This class maintains a reference to a [BackendLanguageAndRegionSettingsListener] instance that it
 * passes the locale and region of the received model to.
 *
 * @constructor Initializes the subscription with the given listener and model.
 * @param listener The listener to inform of locale and region settings changes.
 * @property listener Holds the [BackendLanguageAndRegionSettingsListener] used for informing about changes.
 */
internal class FrontendChangeSubscription(
  private val listener: BackendLanguageAndRegionSettingsListener,
  private val localeAndRegion: LocaleAndRegionModel,
) {
  /**
   * Passes the locale and region from the frontend model to the listener.
   */
  suspend fun invoke() {
    listener.handleChange(localeAndRegion.locale, localeAndRegion.region)
  }
}
