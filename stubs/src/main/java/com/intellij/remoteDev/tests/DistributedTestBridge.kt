// Stand-in for the host's bridge that distributed (frontend + backend) tests use to wait for protocol events.
package com.intellij.remoteDev.tests

interface DistributedTestBridge {
  suspend fun syncProtocolEvents()
}
