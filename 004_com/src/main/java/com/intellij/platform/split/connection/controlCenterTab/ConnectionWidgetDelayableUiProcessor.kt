package com.intellij.platform.split.connection.controlCenterTab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** Simulates a slow UI: blocks the EDT for the set delay once a second; a zero delay stops it. */
internal class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val delays = MutableStateFlow<Duration?>(null)

  fun setDelay(delay: Duration) {
    // Zero and negative durations are stored as null, the value that stops the delays.
    delays.value = delay.takeIf { it.isPositive() }
  }

  fun launchUiDelaysProcessor(): Job = scope.launch {
    // collectLatest cancels the running block when a new delay arrives, so only the latest delay
    // applies.
    delays.collectLatest(ConnectionWidgetDelayableUiProcessorLaunchUiDelaysProcessorInternalClosure2x1())
  }
}
