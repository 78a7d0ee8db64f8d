// Stand-in for the host's anonymized machine id: a stable id per purpose, derived from the user and host names.
package com.intellij.internal.statistic.eventLog.fus

import java.net.InetAddress
import java.util.UUID

object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val host = runCatching { InetAddress.getLocalHost().hostName }.getOrDefault("")
    return UUID.nameUUIDFromBytes("$purpose:${System.getProperty("user.name")}@$host".toByteArray()).toString()
  }
}
