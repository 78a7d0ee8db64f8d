package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

/** The control-center tab that shows the gateway's output: the log text so far, refreshed in its control every 2 s. */
class OutputGatewayTab {
  /**
   * Appended to and read from different threads, so both go through the lock on this builder.
   */
  private val log = StringBuilder()

  val logs: String get() = synchronized(log) { log.toString() }

  fun appendLog(line: String) {
    // Each line gets a newline: appending "a" then "b" reads back as "a\nb\n".
    synchronized(log) { log.append(line).append('\n') }
  }

  /** Makes the tab's text control and keeps it up to date while [lifetime] lasts. */
  fun getControl(lifetime: Lifetime): BeTextControlWithLanguage {
    val control = BeTextControlWithLanguage()
    lifetime.coroutineScope.launch { OutputGatewayTabGetControlClosure1x1x1(this@OutputGatewayTab, lifetime, control).invoke(this) }
    return control
  }
}
