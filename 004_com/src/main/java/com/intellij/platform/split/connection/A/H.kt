package com.intellij.platform.split.connection.A

/** The product the host runs, as the client learns it: its code, its plug-ins and its editions. */
interface H {
  /** The product code. */
  fun p(): String

  /** The product's plug-ins. */
  fun A(): List<Plugin>

  fun o(): String

  fun N(): String

  fun M(): String

  /** A plug-in of the host's product: its name, id and value. */
  class Plugin(private val name: String, private val id: String, private val value: String) {
    /**
     * N, A and M return the name, id and value given at construction.
     */
    fun N(): String = name

    fun A(): String = id

    fun M(): String = value
  }
}
