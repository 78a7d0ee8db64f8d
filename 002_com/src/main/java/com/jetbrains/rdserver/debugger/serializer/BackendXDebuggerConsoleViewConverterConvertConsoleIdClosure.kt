/*
 * Suspendable function object that, when invoked, asks the project session's
 * BackendConsoleInfoHost to bind the stored console info and returns the Int that call produces.
 */
package com.jetbrains.rdserver.debugger.serializer

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.ConsoleInfo
import com.jetbrains.rdserver.debugger.BackendConsoleInfoHost
import kotlinx.coroutines.CoroutineScope

// Binds the console view to the debug session's scope and yields the resulting console id.
internal class BackendXDebuggerConsoleViewConverterConvertConsoleIdClosure(
  private val projectSession: ClientProjectSession,
  private val debugSession: XDebugSessionImpl,
  private val consoleInfo: ConsoleInfo,
) : suspend (CoroutineScope) -> Int {
  /**
   * The scope argument is not used; debugSession.coroutineScope is passed to bindConsoleView
   * instead, whatever scope the caller supplies.
   */
  override suspend fun invoke(scope: CoroutineScope): Int = BackendConsoleInfoHost.getInstance(projectSession).bindConsoleView(
    debugSession.coroutineScope,
    consoleInfo,
  )
}
