package com.intellij.cwm.plugin.ports

/** A row of the host's forwarded-ports table: the port as typed, and how it is forwarded. */
data class UiForwardedPort(var port: String, val type: Type) {
  /**
   * Rows with the same port and type are equal as data, so table code tells rows apart by
   * identity.
   */
  enum class Type { Forwarded, Exposed, Reversed }
}
