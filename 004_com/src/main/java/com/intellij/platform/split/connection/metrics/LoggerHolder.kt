/*
 * Holds one shared logger, registered under TrafficMeter's class, for TrafficMeter's trace output.
 */
package com.intellij.platform.split.connection.metrics

import com.intellij.openapi.diagnostic.Logger

object LoggerHolder {
  @JvmStatic
  val logger: Logger = Logger.getInstance(TrafficMeter::class.java)
}
