/*
 * An Update task that sends the write-lock holders gathered by the listener to the session's
 * protocol model as a WriteLockInfo, then empties both collections so the next report starts
 * fresh.
 */
package com.jetbrains.rdserver.internal

import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.getProtocolModel

class BackendWriteLocksMonitorWriteActionStartedClosure1x1x1(private val monitor: BackendWriteLocksMonitor, private val listener: BackendWriteLocksMonitorClosure1x1) : Update(decodedName) {
    override fun run() {
        val forced = BackendWriteLocksMonitorClosure1x1.isForced()
        // When forced, the report is sent even after the service lifetime has ended.
        if (!forced && monitor.serviceLifetime.isNotAlive) return

        monitor.session.getProtocolModel().writeLockAcquired.fire(
            WriteLockInfo(listener.uniqueHoldersMap.values.toList(), listener.holdersSequence))

        listener.uniqueHoldersMap.clear()
        listener.holdersSequence.clear()
    }

    companion object {
        private const val decodedName = ""
    }
}
