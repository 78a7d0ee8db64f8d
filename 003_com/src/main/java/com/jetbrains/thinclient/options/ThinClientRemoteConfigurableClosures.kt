package com.jetbrains.thinclient.options

import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

/**
 * Asks the backend for a page's content (and top component) when the page's loading panel is shown, and lets the
 * content go when it is hidden.
 */
internal class ThinClientRemoteConfigurableCreateComponentClosure(private val configurable: ThinClientRemoteConfigurable) : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent?) {
    // Marked visible before content is requested, so a cache eviction during the request does not
    // dispose the shown page.
    configurable.isLoadingPanelVisible = true
    configurable.requestContent()
    // The top component is requested only when the page is available.
    if (configurable.isAvailable()) configurable.requestTopComponent()
  }

  override fun ancestorRemoved(event: AncestorEvent?) {
    // Marked hidden first, so the dispose that follows is allowed to go ahead.
    configurable.isLoadingPanelVisible = false
    configurable.disposeContentComponentIfPossible()
  }

  override fun ancestorMoved(event: AncestorEvent?) {}
}

/** Run when a page's content leaves the cache: disposes it if the page is not shown. */
internal class ThinClientRemoteConfigurableRequestContentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() = configurable.disposeContentComponentIfPossible()
}

/** Run when a page's top component leaves the cache: disposes it if it is not shown. */
internal class ThinClientRemoteConfigurableRequestTopComponentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() = configurable.disposeTopComponentIfPossible()
}
