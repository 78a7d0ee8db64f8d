package com.intellij.cwm.http

/** How to reach a lobby server over HTTP: its address. */
interface ConnectionSettings {
  /**
   * Also used in the error text when an error answer has an empty body.
   */
  fun serverUrl(): String
}
