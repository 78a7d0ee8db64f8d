/*
 * Supplies one shared platform logger whose category is the ThinClientConnector class.
 */
package com.intellij.cwm.termination

object ConnectionLog:Any() {
  @JvmStatic
  val log:com.intellij.openapi.diagnostic.Logger

  init {
    log = com.intellij.openapi.diagnostic.Logger.getInstance(ThinClientConnector::class.java)
  }

}
