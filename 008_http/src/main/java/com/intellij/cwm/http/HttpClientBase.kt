package com.intellij.cwm.http

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlin.reflect.KClass

/** Sends requests to the lobby over HTTP and decodes the answers; an error status is an [ErrorHttpResponseException]. */
open class HttpClientBase(private val connectionSettings: ConnectionSettings) {
  /**
   * One client per instance, reused for every request.
   */
  private val client: HttpClient = HttpClient.newHttpClient()

  /** Sends [body] with [method] to [baseUrl] + [path]; gives the decoded answer and its status code. */
  protected fun <T : Any> execute(
    baseUrl: String,
    path: String,
    method: String,
    body: String?,
    headers: Map<String, String>,
    decode: (String, KClass<T>) -> T,
    type: KClass<T>,
    timeout: Duration,
  ): Pair<T, Int> {
    // Plain concatenation: baseUrl must lack a trailing slash and path must start with one.
    val builder = HttpRequest.newBuilder(URI(baseUrl + path)).timeout(timeout)
      .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
    headers.forEach { (name, value) -> builder.header(name, value) }
    // Blocks the calling thread until the answer arrives or the timeout passes.
    val response = client.send(builder.build(), HttpResponse.BodyHandlers.ofString())
    // Statuses of 400 and above throw; lower ones are decoded.
    if (response.statusCode() >= 400) {
      // An empty error body is replaced by the server URL plus path, e.g. the server URL followed
      // by "/api/link".
      throw ErrorHttpResponseException(response.statusCode(), response.body().ifEmpty { "${connectionSettings.serverUrl()}$path" })
    }
    // An empty body decodes as "{}", so EmptyResponse answers still work.
    return decode(response.body().ifEmpty { "{}" }, type) to response.statusCode()
  }

  companion object {
    private val LOG = Logger.getInstance(HttpClientBase::class.java)

    @JvmStatic
    fun logger(): Logger = LOG
  }
}
