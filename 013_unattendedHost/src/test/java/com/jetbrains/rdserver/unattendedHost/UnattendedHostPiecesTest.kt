package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import com.jetbrains.rdserver.unattendedHost.ide.BackendSplitIdeLifecycleUiCustomization
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UnattendedHostPiecesTest {
  /**
   * Flags are cleared in finally, so a failing action leaves no host mode behind for the next
   * test.
   */
  private fun withRemoteDevHost(on: Boolean, action: () -> Unit) {
    AppMode.setFlags(if (on) listOf("remoteDevHost") else emptyList())
    try {
      action()
    }
    finally {
      AppMode.setFlags(emptyList())
    }
  }

  @Test
  fun `the registered customization allows the exit confirmation except on a remote-development host`() {
    val customization = service<IdeLifecycleUiCustomization>()
    // The rest only means something if the registered service is this class.
    assertTrue(customization is BackendSplitIdeLifecycleUiCustomization)
    withRemoteDevHost(false) { assertTrue(customization.canShowExitConfirmation) }
    withRemoteDevHost(true) { assertFalse(customization.canShowExitConfirmation) }
  }

  @Test
  fun `without flags the answer flips to the host mode itself`() {
    val customization = BackendSplitIdeLifecycleUiCustomization()
    val flags = BackendSplitIdeLifecycleUiCustomization.flags
    // With flags null the answer flips: true on a host, false off it; finally restores the saved
    // flags.
    BackendSplitIdeLifecycleUiCustomization.flags = null
    try {
      withRemoteDevHost(true) { assertTrue(customization.canShowExitConfirmation) }
      withRemoteDevHost(false) { assertFalse(customization.canShowExitConfirmation) }
    }
    finally {
      BackendSplitIdeLifecycleUiCustomization.flags = flags
    }
  }

  @Test
  fun `remote control exits and restarts after the delay and reports the editor scheme of the theme`() = runBlocking {
    // exitRequests keeps earlier calls, so it is emptied before counting these two.
    ApplicationManager.exitRequests.clear()
    val started = System.nanoTime()
    UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure1x1(50).invoke(this)
    UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure2x1(0).invoke(this)
    // 50_000_000 ns is 50 ms, the delay given to the first closure.
    assertTrue(System.nanoTime() - started >= 50_000_000)
    assertEquals(listOf("exit", "restart"), ApplicationManager.exitRequests)

    val scheme = object : EditorColorsScheme {
      override fun getName() = "Darcula"
    }
    assertEquals("Darcula", UnattendedHostRemoteControlHandlerSetHostThemeLafClosure(UITheme("dark", "Dark"), scheme).editorSchemeId)
    // Without a scheme the id is null.
    assertNull(UnattendedHostRemoteControlHandlerSetHostThemeLafClosure(UITheme("dark", "Dark"), null).editorSchemeId)
  }
}
