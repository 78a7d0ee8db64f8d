/*
 * Holds one shared logger, registered under the ConnectionHelper class name.
 */
package com.intellij.cwm.host.connection

import com.intellij.openapi.diagnostic.Logger

internal object ConnectorLog {
   val LOG = Logger.getInstance(ConnectionHelper::class.java)
}
