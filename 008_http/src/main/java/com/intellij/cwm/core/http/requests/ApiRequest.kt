package com.intellij.cwm.core.http.requests

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.net.URI
import java.time.Duration

/** A request to the lobby's HTTP API: where it goes (server, path, method) and its JSON body. */
abstract class ApiRequest(private val serverUri: URI) {
  class Target(private val uri: URI) {
    /**
     * A trailing slash is dropped, so base plus path keeps one slash between them.
     */
    fun baseUrl(): String = uri.toString().trimEnd('/')
  }

  fun target(): Target = Target(serverUri)

  abstract fun path(): String

  /**
   * Every request shown here keeps POST.
   */
  open fun method(): String = "POST"

  abstract fun body(): String?

  open fun headers(): Map<String, String> = mapOf("Content-Type" to "application/json")

  /** How long to wait for the answer. */
  open fun options(): Duration = Duration.ofSeconds(30)

  /**
   * Reified T picks the serializer of the declared type.
   */
  protected inline fun <reified T> json(value: T): String = Json.encodeToString(serializer<T>(), value)
}
