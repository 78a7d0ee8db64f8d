package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.N.A.o.N

/** The client's LUX service: the wire's traffic statistics, while they are gathered (null otherwise). */
class LuxClientService {
  /**
   * Volatile because it can turn null between two reads; copy it to a local before using it.
   */
  @Volatile
  var wireStats: N? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
