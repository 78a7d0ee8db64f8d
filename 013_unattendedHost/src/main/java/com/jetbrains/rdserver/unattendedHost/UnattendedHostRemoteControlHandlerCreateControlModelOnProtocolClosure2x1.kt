package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the given number of milliseconds, then exits the application with all exit flags set.
 */
internal class UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure2x1(
    private val delayMillis: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
        ApplicationManager.getApplication().exit(true, true, true)
    }
}
