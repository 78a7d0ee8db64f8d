package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.ide.BrowserUtil

/** Opens a forwarded port's page (http on localhost) in the browser. */
object OpenInBrowserAction {
  // Flag read by the port actions; never set here
  private var blocked: Boolean = false

  fun isBlocked(): Boolean = blocked

  fun openInBrowser(port: Int) {
    // Always plain http on localhost, whatever the port serves.
    BrowserUtil.browse("http://localhost:$port")
  }
}
