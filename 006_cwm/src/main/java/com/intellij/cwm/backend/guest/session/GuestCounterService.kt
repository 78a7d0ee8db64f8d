package com.intellij.cwm.backend.guest.session

import java.util.concurrent.atomic.AtomicInteger

/** Per project: how many guests have connected in this session. */
class GuestCounterService {
  /**
   * Atomic so concurrent increments are not lost; the count only grows.
   */
  private val count = AtomicInteger()

  val currentGuestsCount: Int get() = count.get()

  fun logGuestConnected() {
    count.incrementAndGet()
  }
}
