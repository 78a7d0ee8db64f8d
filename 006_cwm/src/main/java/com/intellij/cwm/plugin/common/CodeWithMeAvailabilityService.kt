package com.intellij.cwm.plugin.common

/** Whether collaboration is available in this IDE: it is unless turned off with the system property. */
object CodeWithMeAvailabilityService {
  /**
   * Unset counts as "true"; any value other than "true" in any case turns it off.
   */
  @JvmStatic
  fun isAvailable(): Boolean = System.getProperty("cwm.available", "true").toBoolean()
}
