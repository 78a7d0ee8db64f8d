// Stand-in for the host's builder of links that open a remote-development host in a client: parameters in the fragment.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object RemoteDevProtocolUtil {
  private fun fragment(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8) }

  @JvmStatic
  fun createHttpUrl(params: Map<String, String>): String = "https://code.example/remote-dev#" + fragment(params)

  @JvmStatic
  fun createGatewayUrl(params: Map<String, String>): String = "gateway://connect#" + fragment(params)
}
