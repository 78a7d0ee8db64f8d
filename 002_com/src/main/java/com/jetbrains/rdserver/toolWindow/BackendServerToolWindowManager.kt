package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The project's tool windows as each client has them: the current client's tool window of an id, shown, hidden and
 * activated through the state of the model the client gave for it.
 */
class BackendServerToolWindowManager(private val project: Project) : ToolWindowManager() {
  private class Registered(val toolWindow: BackendToolWindow, val model: BeToolWindow)

  /**
   * Keyed by client id and tool window id, so each client has its own window for the same id.
   */
  private val toolWindows = ConcurrentHashMap<Pair<ClientId, String>, Registered>()

  /** Makes [session]'s tool window [id] from the client's [model], its content by [factory], for as long as [lifetime] lasts. */
  fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow, factory: ToolWindowFactory?, lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    val key = session.clientId to id
    toolWindows[key] = Registered(toolWindow, model)
    /**
     * Disposes only if the entry is still present. After [unregisterToolWindow] has removed it,
     * the end of the lifetime does not dispose it a second time.
     */
    lifetime.onTermination { if (toolWindows.remove(key) != null) Disposer.dispose(toolWindow.disposable) }
    toolWindow.init()
    return toolWindow
  }

  /**
   * Looks up by ClientId.current, so these calls act on the window of whichever client is current.
   * With none registered, they do nothing.
   */
  private fun current(id: String): BeToolWindow? = toolWindows[ClientId.current to id]?.model

  /**
   * False when the current client has no window of [id].
   */
  fun isActiveToolWindow(id: String): Boolean = current(id)?.state?.valueOrNull == BeToolWindowState.Active

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    current(id)?.state?.set(BeToolWindowState.Active)
    // Runs even when no window of [id] is registered.
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    val model = current(id) ?: return
    // Showing never turns an active window back into a merely shown one.
    if (model.state.valueOrNull != BeToolWindowState.Active) model.state.set(BeToolWindowState.Shown)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    current(id)?.state?.set(BeToolWindowState.Hidden)
  }

  fun unregisterToolWindow(id: String) {
    toolWindows.remove(ClientId.current to id)?.let { Disposer.dispose(it.toolWindow.disposable) }
  }

  /** The local user's tool window of [id]. */
  fun getHostToolWindow(id: String): ToolWindow? = toolWindows[ClientId.localId to id]?.toolWindow
}
