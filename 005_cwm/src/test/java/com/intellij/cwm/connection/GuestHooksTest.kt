package com.intellij.cwm.connection

import com.intellij.cwm.client.users.UserInfo
import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.StatePair
import com.jetbrains.thinclient.settings.JitsiSettings
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GuestHooksTest {
  @Test
  fun `handshake states reach the progress dialog as user infos`() = runBlocking {
    // coroutineScope returns only after every coroutine started in the dialog's scope has
    // finished, so the asserts see final values.
    val dialog = coroutineScope {
      val dialog = CWMConnectionProgressDialog(this)
      // A null remote state leaves remoteUser null.
      ProgressDialogListener(dialog).onStateChanged(StatePair("ann", "connecting"), null)
      dialog
    }
    assertEquals(UserInfo("ann", "connecting"), dialog.localUser.value)
    assertNull(dialog.remoteUser.value)
  }

  @Test
  fun `the Jitsi url comes from the settings through the registered provider`() {
    val provider = service<JitsiUrlProvider>()
    assertNull(provider.getJitsiUrl())
    JitsiSettings.getInstance().setJitsiUrl("https://meet.example/room")
    assertEquals("https://meet.example/room", provider.getJitsiUrl())
    // Reset so later tests find no configured URL again.
    JitsiSettings.getInstance().setJitsiUrl(null)
  }
}
