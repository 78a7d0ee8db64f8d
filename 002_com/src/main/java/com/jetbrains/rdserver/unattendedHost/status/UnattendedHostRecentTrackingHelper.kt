package com.jetbrains.rdserver.unattendedHost.status

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/** Keeps the host's "recently used" status fresh: renews it every 5 minutes once started. */
object UnattendedHostRecentTrackingHelper {
  private val renewals = AtomicLong()
  private var executor: ScheduledExecutorService? = null

  /** How many times the status was renewed. */
  val renewalCount: Long get() = renewals.get()

  @JvmStatic
  @Synchronized
  fun startCommonStatusRenewal() {
    // A second start does nothing, so there is one renewal thread. The first renewal runs at once,
    // with delay 0.
    if (executor != null) return
    // A daemon thread, so renewal never keeps the JVM from exiting.
    executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "UnattendedHostStatusRenewal").apply { isDaemon = true } }
      .also { it.scheduleAtFixedRate({ renewals.incrementAndGet() }, 0, 5, TimeUnit.MINUTES) }
  }
}
