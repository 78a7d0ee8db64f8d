package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Tells the host of a remote-control session how the client renders text, and of text that came out mis-sized. */
interface ThinClientFontMetricsReporterBase {
  /**
   * Reporting for the session lasts as long as lifetime.
   */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)

  companion object {
    // An application service, so there is one instance per application.
    fun getInstance(): ThinClientFontMetricsReporterBase = service()
  }
}
