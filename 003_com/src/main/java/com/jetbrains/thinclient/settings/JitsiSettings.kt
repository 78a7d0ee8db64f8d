package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.service

/** The guest's call settings: the Jitsi server to use (none set by default). */
class JitsiSettings {
  /**
   * Null until a server is set. Setting null clears the choice.
   */
  private var jitsiUrl: String? = null

  fun getJitsiUrl(): String? = jitsiUrl

  fun setJitsiUrl(value: String?) {
    jitsiUrl = value
  }

  companion object {
    @JvmStatic
    fun getInstance(): JitsiSettings = service()
  }
}
