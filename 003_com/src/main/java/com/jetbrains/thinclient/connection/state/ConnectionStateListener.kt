package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.ClientSession
import com.jetbrains.thinclient.core.connection.state.ConnectionStateUpdater
import kotlinx.coroutines.CoroutineScope

/** Base of the guest's reactions to connection states: re-dispatches states, maps exit codes, records the exit. */
open class ConnectionStateListener(protected val scope: CoroutineScope) {
  /** The exit code the guest is leaving with, once one was handled. */
  val exitCode: Property<Int?> = Property(null)

  /**
   * Goes through the shared ConnectionStateUpdater, so every observer of its state property hears
   * this state, not just this listener.
   */
  protected fun dispatchState(state: ConnectionStateKind) {
    ConnectionStateUpdater.update(state)
  }

  fun clientSessionOf(exitCode: Int): ClientSession = ClientSession.fromExitCode(exitCode)

  /**
   * Only records the code; whatever observes exitCode decides what to do with it.
   */
  fun handleExit(exitCode: Int) {
    this.exitCode.set(exitCode)
  }
}
