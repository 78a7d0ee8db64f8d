package com.jetbrains.thinclient.lux.adapter

import kotlinx.coroutines.CoroutineScope

/** The coroutine body of `launchOnEDT`: runs [runnable]. */
internal class LuxFrontendPanelAdapterLaunchOnEDTClosure(private val runnable: () -> Unit) : suspend (CoroutineScope) -> Unit {
  /**
   * Ignores the scope; runnable runs on whatever thread the coroutine is dispatched to.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    runnable()
  }
}
