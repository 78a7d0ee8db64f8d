package examples

import com.intellij.ide.findStarter
import com.intellij.ide.ui.UITheme
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization
import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab.OutputGatewayTab
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * 013: the unattended remote-development host as the host IDE would start it: the starter registered for the command
 * (-p 5990 <project>), then the pieces that can run: the exit-confirmation policy, the remote-control exit, restart and
 * theme closures, and the gateway output tab.
 */
object UnattendedExample {
  /**
   * This walks to the innermost cause and stops on a self-referencing cause so it cannot loop,
   * e.g. an initializer error wrapping X reports X.
   */
  private fun failure(t: Throwable): String {
    var cause = t
    while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
    return "${cause.javaClass.simpleName}: ${cause.message}"
  }

  /**
   * The arguments go straight to the one declared constructor. The cast is unchecked, so a wrong
   * type fails only when the closure is invoked.
   */
  @Suppress("UNCHECKED_CAST")
  private fun closure(className: String, vararg args: Any?): suspend (CoroutineScope) -> Unit =
    Class.forName(className).declaredConstructors.single().newInstance(*args) as suspend (CoroutineScope) -> Unit

  @JvmStatic
  fun main(args: Array<String>): Unit = runBlocking {
    val project = Files.createTempDirectory("unattended-project").toString()
    val commandLine = listOf("remoteDevHost", "-p", "5990", project)
    println("== 013 host from the command line: ${commandLine.joinToString(" ")}")
    val starter = runCatching { findStarter(commandLine[0]) }
    starter.onFailure { println("  the unattended host starter cannot run: its strings were withheld (${failure(it)})") }
    // start runs only when the starter was found, and expects a ModernApplicationStarter.
    starter.onSuccess { (it as ModernApplicationStarter).start(commandLine) }
    // !! throws if no starter is registered under this name.
    val proxy = findStarter("remoteDevHostProxy")!!
    // The proxy gets its own name followed by the original arguments, with "remoteDevHost"
    // dropped.
    println("  starter proxy ${proxy.javaClass.simpleName}: " + runCatching { proxy.premain(listOf("remoteDevHostProxy") + commandLine.drop(1)) }
      .fold({ "started" }, { "cannot run, its helper UnattendedStarterUtil has withheld strings (${failure(it)})" }))
    val showDialog = findStarter("showDialog")!!
    println("  open a dialog from the command line: " + runCatching { showDialog.processExternalCommandLine(listOf("showDialog", "settings"), null) }
      .fold({ "$it" }, { "cannot run, its strings were withheld (${failure(it)})" }))

    println("== 013 exit-confirmation policy (the registered customization)")
    val customization = service<IdeLifecycleUiCustomization>()
    AppMode.setFlags(listOf())
    println("  ${customization.javaClass.simpleName}, started as an IDE: can show exit confirmation = ${customization.canShowExitConfirmation}")
    AppMode.setFlags(listOf("remoteDevHost"))
    println("  started as remoteDevHost: can show exit confirmation = ${customization.canShowExitConfirmation}")
    // The flags are cleared again so the code after this runs in plain IDE mode.
    AppMode.setFlags(listOf())

    println("== 013 remote control: exit, restart, theme")
    // Each closure is awaited in turn on this scope before the exit requests are printed.
    closure("com.jetbrains.rdserver.unattendedHost.UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure1x1", 100).invoke(this)
    closure("com.jetbrains.rdserver.unattendedHost.UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure2x1", 100).invoke(this)
    println("  requests the application got after the delays: ${ApplicationManager.exitRequests}")
    val scheme = object : EditorColorsScheme {
      override fun getName() = "High contrast"
    }
    val laf = Class.forName("com.jetbrains.rdserver.unattendedHost.UnattendedHostRemoteControlHandlerSetHostThemeLafClosure")
      .declaredConstructors.single().newInstance(UITheme("dark", "Dark"), scheme) as com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
    println("  theme ${laf.name} reports editor scheme: ${laf.editorSchemeId}")

    println("== 013 port-forwarding tab and gateway output")
    for (name in listOf("portForwarding.ui.PortForwardingTabState", "portForwarding.ui.PortForwardingTabStateUpdater", "portForwarding.ui.data.ForwardedPortUiData")) {
      val loaded = runCatching { Class.forName("com.jetbrains.rdserver.unattendedHost.$name", true, UnattendedExample::class.java.classLoader) }
      println("  ${name.substringAfterLast('.')}: " + loaded.fold({ "loaded" }, { "cannot load, its strings were withheld (${failure(it)})" }))
    }
    val lifetime = LifetimeDefinition()
    // The log lines are appended before the control exists. The first print shows what the control
    // starts with.
    val tab = OutputGatewayTab()
    tab.appendLog("gateway: connecting to the host")
    tab.appendLog("gateway: connected")
    val control = tab.getControl(lifetime)
    println("  output tab text at first: '${control.textControl.text.value}'")
    // 2300 ms covers one 2 s refresh with a 300 ms margin.
    Thread.sleep(2300)
    println("  after its 2 s refresh: '${control.textControl.text.value.trim().replace("\n", " | ")}'")
    lifetime.terminate()
    // main's block must end in Unit to match its declared type.
    Unit
  }
}
