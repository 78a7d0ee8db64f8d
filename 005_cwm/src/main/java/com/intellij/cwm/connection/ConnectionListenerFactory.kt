/*
 * Adapts a connection progress dialog into a ResultListener that forwards state changes to it.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.termination.ResultListener
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.openapi.diagnostic.Logger

private fun newListener(connectionDialog: CWMConnectionProgressDialog): ResultListener {
  return ProgressDialogListener(connectionDialog)
}

/**
 * Logs under the Connector class's category, not this file's.
 */
private val LOG: Logger = Logger.getInstance(Connector::class.java)
