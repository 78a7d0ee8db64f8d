package com.intellij.cwm.frontend.telephony

/** Gives the address of the Jitsi server used for calls, if one is configured. */
interface JitsiUrlProvider {
  /**
   * Gives null when no Jitsi address is configured.
   */
  fun getJitsiUrl(): String?
}
