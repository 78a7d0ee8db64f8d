/*
 * Holds one shared logger, registered under the ConnectionManager class name.
 */
package com.intellij.cwm.host.connection

import com.intellij.openapi.diagnostic.Logger

internal object ConnectionLog {
   val LOG = Logger.getInstance(ConnectionManager::class.java)
}
