package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelActionListener
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.setDetached
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class UnattendedHostPartsTest {
  @Test
  fun graphicsDevicesAreSentToTheSession() {
    val session = RemoteControlSession()
    val devices = listOf(RemoteGraphicsDeviceModel("d", 0, 0, 800, 600, 1.0))
    runBlocking { UpdateGraphicsDevicesTask(session, devices).run() }
    assertEquals(devices, session.graphicsDevices.value)
  }

  @Test
  fun menuPopupClosesOnMoveOnlyWithAMenuAndWhenAttached() {
    var cancelled = 0
    val listener = UnattendedHostMenuLabelActionListener(object : JBPopup { override fun cancel() { cancelled++ } })
    // With no menu text, the move is ignored.
    UnattendedHostMenuLabelAction.setMenuText(null)
    listener.componentMoved(null)
    UnattendedHostMenuLabelAction.setMenuText("host")
    // While detached, the resize is ignored as well.
    setDetached(true)
    listener.componentResized(null)
    setDetached(false)
    // Only this resize, with menu text set and attached, cancels the popup, hence one cancel in
    // total.
    listener.componentResized(null)
    assertEquals(1, cancelled)
  }
}
