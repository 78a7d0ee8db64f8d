package com.intellij.platform.kernel.frontend.split

/** Holder of the markers that the RPC interceptor sets when the account handler has none; they start unset. */
object FrontendRemoteApiProviderService {
  /**
   * Volatile, so a marker array set on one thread is seen by readers on other threads.
   */
  @Volatile
  private var markers: Array<Any?>? = null

  fun setMarkers(markers: Array<Any?>) {
    // Replaces any earlier markers, and keeps the caller's array itself rather than a copy.
    this.markers = markers
  }
}
