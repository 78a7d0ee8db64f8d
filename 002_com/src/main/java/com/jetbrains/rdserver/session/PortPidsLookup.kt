/*
 * Holds one port so that calling the instance suspends and returns the ids of processes using that
 * port, as reported by LsofInfoUtil.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil

internal class PortPidsLookup(private val port: Int) {
  suspend operator fun invoke(): List<Int> = LsofInfoUtil.getPidsUsingPort(port)
}
