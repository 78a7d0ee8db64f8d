/*
 * After the project finishes initializing, attaches a write-lock listener to the application for
 * this session, unless the feature is disabled or the service lifetime has ended.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.startup.StartupManager
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive

class BackendWriteLocksMonitor(val session: ClientProjectSession) : LifetimedService()  {
    init {
        StartupManager.getInstance(session.project).runWhenProjectIsInitialized {
            if (!BackendWriteLocksMonitorClosure1x1.isEnabled()) return@runWhenProjectIsInitialized
            if (serviceLifetime.isNotAlive) return@runWhenProjectIsInitialized
            // Passing this as the disposable ties the listener's removal to this service.
            application.addApplicationListener(BackendWriteLocksMonitorClosure1x1(this), this)
        }
    }
}
