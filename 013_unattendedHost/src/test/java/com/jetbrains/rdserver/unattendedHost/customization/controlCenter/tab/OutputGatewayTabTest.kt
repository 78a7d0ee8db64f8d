package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class OutputGatewayTabTest {
  @Test
  fun `the output tab shows the gateway log, refreshed every two seconds`() {
    val lifetime = LifetimeDefinition()
    val tab = OutputGatewayTab()
    tab.appendLog("gateway started")
    val control = tab.getControl(lifetime)
    // Empty at first: the control is returned before its first refresh.
    assertEquals("", control.textControl.text.value)
    val deadline = System.currentTimeMillis() + 5000
    // Polls every 50 ms for up to 5 s, well past the 2 s refresh.
    while (control.textControl.text.value.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    lifetime.terminate()
    assertEquals("gateway started\n", control.textControl.text.value)
  }
}
