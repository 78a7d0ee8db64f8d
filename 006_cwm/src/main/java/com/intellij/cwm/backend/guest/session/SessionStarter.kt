/*
 * Runs the setup for one connected guest session as a sequence of suspend calls on the shared
 * GuestSessionManager.
 */
package com.intellij.cwm.backend.guest.session

import com.intellij.cwm.backend.guest.HostSession
import com.intellij.openapi.components.service

internal class SessionStarter(
    private val sessionHandler: GuestSessionManager,
    private val session: HostSession,
) {
    suspend operator fun invoke() {
        sessionHandler.runLogGuestConnected()
        sessionHandler.runHandleClientConnect(session)
        // The start time is wall-clock milliseconds, taken only after both connect handlers have
        // returned.
        sessionHandler.sessionStart = System.currentTimeMillis()
        val project = sessionHandler.clientSession.project
        project.service<GuestCounterService>().logGuestConnected()
    }
}
