@file:JvmName("BackendExample")

package examples

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.MessageEventResult
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.StartBuildEvent
import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.idea.AppMode
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.pom.Navigatable
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.build.toProtocolModel
import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import com.jetbrains.rdserver.session.IdleTimer
import com.jetbrains.rdserver.session.PortPidsLookup
import kotlinx.coroutines.runBlocking
import com.intellij.codeWithMe.ClientId
import com.intellij.ide.BrowserUtil
import com.intellij.notification.Notification
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.platform.split.connection.N.ProtocolTransport
import com.intellij.platform.split.connection.N.SessionProtocol
import com.intellij.platform.split.connection.N.X
import com.intellij.platform.split.connection.N.d
import com.intellij.platform.split.connection.N.m
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.admission.ConnectionAdmission
import com.jetbrains.rdserver.admission.Verdict
import com.jetbrains.rdserver.core.RemoteSessionProtocols
import com.intellij.util.application
import com.jetbrains.rdserver.internal.BackendWriteLocksMonitor
import com.jetbrains.rdserver.internal.BackendWriteLocksMonitorClosure1x1
import com.jetbrains.rdserver.core.getProtocolModel
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.persist.PortForwardingPersistentManager
import com.jetbrains.rdserver.session.AdmissionCallback
import com.jetbrains.rdserver.session.ConnectionRegistry
import com.jetbrains.rdserver.session.ConnectionSettings
import com.jetbrains.rdserver.ui.notification.GuestNotificationRouter
import com.jetbrains.rdserver.ui.notification.sentNotifications
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.permissions.PermissionModel
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.rdserver.projectView.BackendProjectViewSelection
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.ContentFactory
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import javax.swing.JLabel
import javax.swing.JList
import com.intellij.util.Consumer
import java.awt.EventQueue
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path

/** Loads the backend plug-in through its descriptor and prints what its runnable jobs compute. */
fun main() {
  println("== plug-in descriptor (002_com)")
  // Prints each component of the backend plug-in with its implementation class, trying the
  // service, plain and class attributes in that order.
  PluginDescriptors.all().filter { it.pluginId() == "com.jetbrains.rdserver" }.forEach {
    println("${it.name()}: ${it.get("serviceImplementation") ?: it.get("implementation") ?: it.get("class")}")
  }

  println("== 002-2 process info for a port")
  val pid = ProcessHandle.current().pid()
  val info = ProcessInfoUtil.getForCurrentOs().get(pid)
  println("this process: pid=${info.pid} parent=${info.parentPid} executable=${info.executable}")
  // Long.MAX_VALUE names no running process.
  println("no such process: pid=${ProcessInfoUtil.getForCurrentOs().get(Long.MAX_VALUE).pid}")
  // Port 0 lets the OS pick a free port, and the backlog is 1. The socket stays open, and so
  // listening, until the lookup returns, then use closes it.
  ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
    val pids = runBlocking { PortPidsLookup(socket.localPort)() }
    // The lookup yields Int pids while ProcessHandle gives a Long, hence toInt.
    println("processes listening on loopback port ${socket.localPort}: $pids (this process: ${pids.contains(pid.toInt())})")
  }

  println("== 002-16 idle timer")
  val session = LifetimeDefinition()
  val timer = IdleTimer(session)
  println("session open: idle=${timer.isIdle()}")
  // Ends the session lifetime, so the second check sees a session that has just ended.
  session.terminate()
  println("session ended just now: idle=${timer.isIdle()}")

  println("== 002-10 build events as protocol models")
  val project = ProjectImpl(Files.createTempDirectory("backend-example"))
  // The id "build-1" is the parent every Event has by default and the id passed to toProtocolModel
  // below. The start time 1000 precedes every event's time of 2000.
  val descriptor = DefaultBuildDescriptor("build-1", "Build project", project.basePath, 1000L)
  val source = Files.writeString(Path.of(project.basePath, "Main.java"), "class Main {}")
  for (event in listOf(
    startEvent(descriptor),
    outputEvent("Compiling 1 file\n"),
    progressEvent(1, 3),
    messageEvent(MessageEvent.Kind.ERROR, "';' expected", FileNavigatable(OpenFileDescriptor(LocalFileSystem.getInstance().findFileByPath(source.toString()), 0, 12))),
    finishEvent(object : FailureResult {}),
  )) {
    println(event.toProtocolModel(project, "build-1"))
  }

  println("== 002-13 memory settings of a remote-development backend")
  val home = Files.createTempDirectory("backend-home")
  Files.createDirectories(home.resolve("bin"))
  // The bundled options file sits under the home's bin directory. It is written, and both
  // properties set, before the service is first looked up.
  Files.writeString(home.resolve("bin/idea64.vmoptions"), "-Xmx750m\n-XX:ReservedCodeCacheSize=512m\n")
  System.setProperty("idea.home.path", home.toString())
  System.setProperty("idea.config.path", home.resolve("config").toString())
  // The remoteDevHost flag is set before the service is created. It is cleared again after the two
  // saves.
  AppMode.setFlags(listOf("remoteDevHost"))
  val memory = service<EditMemorySettingsServiceImpl>()
  println("service: ${memory.javaClass.name}")
  println("options file edited: ${memory.userOptionsFile}")
  memory.save(VMOptions.MemoryKind.HEAP, 4096)
  println("bundled options after setting the heap to 4096 MB: ${Files.readAllLines(VMOptions.getPlatformOptionsFile())}")
  memory.save(VMOptions.MemoryKind.CODE_CACHE, 256)
  println("bundled options after setting the code cache to 256 MB: ${Files.readAllLines(VMOptions.getPlatformOptionsFile())}")
  AppMode.setFlags(listOf())
  println("not a remote-development host: options file edited: ${memory.userOptionsFile}")

  println("== 002-4 connection admission and dropping")
  // One admission per verdict. The callback completes the confirmation at once with that verdict.
  for (verdict in Verdict.values()) {
    val callback = object : AdmissionCallback {
      override fun askForConfirmationIfNeeded(projectId: String, settings: ConnectionSettings, wire: d, confirmation: CompletableFuture<Verdict>) {
        confirmation.complete(verdict)
      }
      override fun onAdmissionTerminated(admission: ConnectionAdmission) {}
    }
    val settings = ConnectionSettings("demo-project", "localhost")
    // The 5 s limit makes a never-completed answer throw TimeoutException instead of hanging.
    val answer = ConnectionAdmission(callback, settings, false).handleConnection(d(X(m("client-1", true))), settings).get(5, TimeUnit.SECONDS)
    println("host user's verdict $verdict -> client told $answer")
  }
  val sessions = LifetimeDefinition()
  // The guest's session is registered under the sessions lifetime, so sessions.terminate() further
  // down ends it.
  val guest = ClientAppSession(ClientId("guest-1")).also { ClientSessionsManager.registerAppSession(sessions, it) }
  val transport = ProtocolTransport()
  ConnectionRegistry.getInstance(guest).register(sessions, d(X(m("guest-1", false).also { it.protocol = SessionProtocol(transport) })))
  val drop = action("DropConnectionInternalAction")
  // Set before update() so the update sees internal mode.
  System.setProperty("idea.is.internal", "true")
  val event = AnActionEvent(Presentation())
  drop.update(event)
  println("drop-connection action (internal mode, 1 guest connected) visible=${event.presentation.isVisible}")
  // A fresh event, so nothing carries over from the update's presentation.
  drop.actionPerformed(AnActionEvent(Presentation()))
  println("guest's transport alive after the action: ${transport.lifetime.isAlive}")

  println("== 002-1 forward a suggested port and open it in the browser")
  val suggestion = object : Suggestion {
    override val suggestedHostPort: Int = 8080
  }
  val context = DataContext.of(mapOf(PortForwardingDataKeys.SUGGESTION to suggestion, CommonDataKeys.PROJECT to project))
  action("ForwardPortAndOpenInBrowserAction").actionPerformed(AnActionEvent(Presentation(), context))
  // An empty task queued and waited for, so whatever the action posted to the event queue before
  // it has run before the ports and the browser are printed.
  EventQueue.invokeAndWait { }
  println("kept ports: ${PortForwardingPersistentManager.getInstance().state.directPorts}, browser opened: ${BrowserUtil.getOpened()}")

  println("== 002-14 account proxy to the controlling client")
  val protocol = object : IProtocol {
    // Reading the scheduler throws.
    override val scheduler: IScheduler get() = throw UnsupportedOperationException()
  }
  // The protocol is bound to the guest before the client's values are set on its model.
  RemoteSessionProtocols.bind(guest, protocol)
  // The client's side: its account is logged in and has no licence (licensing stays in force here)
  protocol.jbaInfoModel.jbaAuthData.value = JbaAuthDataModel(JbaUserModel("42", "jdoe", "jdoe@example.com", "J. Doe"), "id-token")
  // Every licence request is answered with an empty list.
  protocol.jbaInfoModel.getAvailableLicenses.set { LicenseListResultModel(emptyList(), null) }
  val jba = BackendJbaInfoModelHost.getInstance(guest)
  println("account user: ${jba.userData.value}")
  println("licences of product XX: ${runBlocking { jba.getAvailableLicenses("XX") }}")

  println("== 002-16 a guest's notification goes to the guest")
  val guestProject = guest.openProject(project)
  val notification = Notification("build", "Build finished", "in 3 s")
  // Routed with the guest as current client. The call below runs as the local user.
  val routed = ClientId.withExplicitClientId(guest.clientId) { GuestNotificationRouter().routeNotification(notification, project) }
  println("routed to the guest: $routed, guest has: ${sentNotifications(guestProject).map { it.title }}")
  println("local user's notification routed: ${GuestNotificationRouter().routeNotification(notification, project)}")

  println("== 002-16 the guest's write-lock monitor")
  // The host turns the monitor on and makes the guest's per-client project services with its session.
  BackendWriteLocksMonitorClosure1x1.enabled = true
  val writeLocks = LinkedBlockingQueue<String>()
  // The listener lives as long as sessions. A blocking queue lets the poll below wait up to 5 s
  // for a report from another thread.
  guestProject.getProtocolModel().writeLockAcquired.advise(sessions) { writeLocks.add("holders ${it.uniqueHolders.map(::simpleName).sorted()}, in order ${it.holdersSequence.map(::simpleName)}") }
  guestProject.getService(BackendWriteLocksMonitor::class.java)
  // SaveAllAction runs twice, so the distinct holders differ from the sequence in order.
  for (action in listOf(SaveAllAction(), ReformatAction(), SaveAllAction())) application.runWriteAction(action)
  println("three write actions run; the client received: ${writeLocks.poll(5, TimeUnit.SECONDS)}")

  println("== 002-16 project-view data for a guest's selection of two nodes")
  // single() throws unless exactly one provider is registered.
  val provider = ExtensionPointName.create<BackendActionDataProvider>("com.jetbrains.rdserver.backendActionDataProvider").extensionList.single()
  println("provider: ${provider.javaClass.name}")
  val srcDir = Files.createDirectories(Path.of(project.basePath, "src"))
  // The folder first, then Main.java.
  val nodes = listOf(srcDir, source).map { FileNode(project, PsiUtilCore.findFileSystemItem(project, LocalFileSystem.getInstance().findFileByNioFile(it))) }
  val binding = BackendProjectViewPaneBinding()
  runBlocking {
    binding.startSyncingSuspending("root")
    // The second ChildInfo flag is true only for the Main.java node.
    binding.treeNodesInsertedBackground("root", false, nodes.map { BackendProjectViewPaneBinding.ChildInfo(it, it == nodes[1], it.toString(), it.virtualFile.path) })
  }
  // The ids come from the insertion above. A node not inserted gives null and !! throws.
  val selection = BackendProjectViewSelection(binding, nodes.map { binding.getId(it)!! })
  for (mode in listOf(PermissionsMode.EditFiles, PermissionsMode.ReadOnly)) {
    CwmSharedPermissionManager.getInstance(project).applyClientPermissionModel(guestProject, PermissionModel(mode))
    val values = LinkedHashMap<DataKey<*>, () -> Any?>()
    val sink = object : DataSink {
      // set and lazyNull both go through lazy. putIfAbsent keeps the first value given for a key.
      override fun <T : Any> set(key: DataKey<T>, data: T?) = lazy(key) { data }
      override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { values.putIfAbsent(key, data) }
      override fun <T : Any> lazyNull(key: DataKey<T>) = lazy(key) { null }
    }
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? =
        mapOf(BackendDataKeys.PROJECT_SESSION to guestProject, BackendDataKeys.PROJECT_VIEW_SELECTION to selection)[key] as T?
    }
    with(provider) { sink.dataSnapshot(snapshot) }
    println("guest may $mode:")
    // getValue throws NoSuchElementException if the provider did not set the key.
    println("  selected items: ${(values.getValue(PlatformCoreDataKeys.SELECTED_ITEMS)() as Array<*>).toList()}")
    println("  virtual files: ${(values.getValue(PlatformDataKeys.VIRTUAL_FILE_ARRAY)() as Array<*>).toList()}")
    for (key in listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER, PlatformDataKeys.DELETE_ELEMENT_PROVIDER)) {
      // A null result is printed as refused.
      println("  ${key.name}: ${values.getValue(key)()?.let { "offered" } ?: "refused"}")
    }
  }

  println("== 002-6 a guest's tool window made from its model")
  val problems = ContentFactory.getInstance().createContent(JLabel("no problems"), "Problems", false)
  val factory = object : ToolWindowFactory {
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      toolWindow.contentManager.addContent(ContentFactory.getInstance().createContent(JLabel("BUILD SUCCESSFUL"), "Output", false))
      toolWindow.contentManager.addContent(problems)
    }
  }
  val toolWindowManager = ToolWindowManager.getInstance(project)
  println("tool-window manager: ${toolWindowManager.javaClass.name}")
  // The cast fails if the project's manager is not the backend server one.
  val toolWindow = (toolWindowManager as BackendServerToolWindowManager)
    .registerToolWindow("Build", guestProject, BeToolWindow(BeLabel("Build"), BeToolWindowPosition.Bottom, true, false), factory, sessions)
  fun describe(change: String) = println("$change: title=${toolWindow.title} anchor=${toolWindow.anchor} content=" +
    "${(toolWindow.component.getComponent(0) as JLabel).text} visible=${toolWindow.isVisible} active=${toolWindow.isActive}")
  println("stripe title: ${toolWindow.stripeTitle}")
  describe("made")
  // The tool window is described after each change, so each line shows what that step changed.
  toolWindow.show(null)
  describe("shown")
  // Selects the second tab before activating, so the window shows Problems instead of Output.
  toolWindow.contentManager.setSelectedContent(problems)
  toolWindow.activate(null, true, false)
  describe("Problems tab selected, activated")
  toolWindow.hide(null)
  describe("hidden")

  println("== 002-6 a popup chooser over a list of three items, for the guest")
  val branches = JList(arrayOf("main", "develop", "release"))
  val chooser = BackendBePopupChooserBuilder(guest, branches)
  chooser.setTitle("Checkout Branch")
  chooser.setItemSelectedCallback { println("item-selected callback received: $it") }
  chooser.setItemChosenCallback(Consumer { println("item-chosen callback received: $it") })
  chooser.setSelectedValue("develop", true)
  println("selected in the list: ${branches.selectedValue}")
  // The popup's creation may throw. runCatching keeps the run going.
  val popup = runCatching { chooser.createPopup() }
  println("its popup: ${popup.exceptionOrNull()?.let { "${it.javaClass.simpleName}: BackendBeAbstractPopup cannot load (its strings were withheld), so the client's choice cannot reach the item-chosen callback" } ?: popup.getOrNull()}")
  // Ends the guest's session and everything registered under sessions, including the tool window.
  sessions.terminate()
  println("guest's session ended: tool window disposed=${toolWindow.isDisposed}")

  println("== not runnable here (their string tables were withheld, so the classes cannot load)")
  for ((job, className) in NOT_RUNNABLE) {
    // forName initializes the class. A failure is printed with its cause's type.
    val failure = runCatching { Class.forName(className) }.exceptionOrNull()
    println("$job: ${failure?.let { "${it.javaClass.simpleName} (${it.cause?.javaClass?.simpleName})" } ?: "loaded"}")
  }
  val portFilter = runCatching { ForwardedPortsFilter.run { emptyList<ForwardedPort>().filterBackendForwardedPorts(8080) } }.exceptionOrNull()
  println("002-1 ForwardedPortsFilter (its flag lives in PortForwardingManagerImpl): ${portFilter?.javaClass?.simpleName}")
}

private class SaveAllAction : Runnable { override fun run() {} }
private class ReformatAction : Runnable { override fun run() {} }
/**
 * "a.b.Outer$Inner" gives "Inner".
 */
private fun simpleName(className: String) = className.substringAfterLast('.').substringAfterLast('$')

/**
 * Instantiates the class of the first action descriptor with the given id. first throws if none
 * matches.
 */
private fun action(id: String): AnAction =
  PluginDescriptors.get("actions.action").first { it.get("id") == id }.let { PluginDescriptors.instantiate(it.get("class")) as AnAction }

/**
 * Pairs of a label and the fully qualified class it tries to load.
 */
private val NOT_RUNNABLE = listOf(
  "002-1 port forwarding: PortForwardingManagerImpl" to "com.jetbrains.rdserver.portForwarding.internal.PortForwardingManagerImpl",
  "002-1 port validation: ForwardedPortValidator" to "com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator",
  "002-3 SSH-agent forwarding: SshAgentForwarder" to "com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder",
  "002-5 remote settings: BackendRemoteSettingsHost" to "com.jetbrains.rdserver.options.BackendRemoteSettingsHost",
  "002-6 converter helpers: ComponentConverterUtil" to "com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil",
  "002-6 combo-box converter: JComboBoxConverter" to "com.jetbrains.rdserver.ui.converters.JComboBoxConverter",
  "002-6 popups: BackendBeAbstractPopup" to "com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup",
  "002-6 balloons: RdBalloon" to "com.jetbrains.rdserver.ui.popup.RdBalloon",
  "002-7 LUX flush watchdog: LuxFlushAwareAlarm" to "com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm",
  "002-7 LUX binder: LuxBackendLocalBeControlBinder" to "com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder",
  "002-8 Alt+Enter menu: AltEnterMenu" to "com.jetbrains.rdserver.ui.intentions.AltEnterMenu",
  "002-8 guest command filter: RemoteModCommandExecutor" to "com.jetbrains.rdserver.ui.intentions.RemoteModCommandExecutor",
  "002-9 console filters: BackendConsoleFilterHost" to "com.jetbrains.rdserver.filters.BackendConsoleFilterHost",
  "002-11 JCEF routing: BackendCefMessageRouter" to "com.jetbrains.rdserver.cef.BackendCefMessageRouter",
  "002-12 undo sync: BackendUndoManager" to "com.jetbrains.rdserver.undo.BackendUndoManager",
  "002-12 undo sync: BackendUndoSpy" to "com.jetbrains.rdserver.undo.BackendUndoSpy",
  "002-13 log collection, fingerprints (BackendDiagnosticsUtilKt)" to "com.jetbrains.rdserver.diagnostics.BackendDiagnosticsUtilKt",
  "002-15 editor states for a client (BackendEditorHostKt)" to "com.jetbrains.rdserver.editors.BackendEditorHostKt",
  "002-15 update-session dump (BackendAsyncActionUpdateHostKtKt)" to "com.jetbrains.rdserver.actions.BackendAsyncActionUpdateHostKtKt",
  "002-16 session start: ClientSessionStarter" to "com.jetbrains.rdserver.session.ClientSessionStarter",
)

/** The host's project-view node of a file or folder. */
private class FileNode(project: Project, item: PsiFileSystemItem) : ProjectViewNode<PsiFileSystemItem>(project, item) {
  override fun getVirtualFile(): VirtualFile = value.virtualFile
  // The last path segment, "src" or "Main.java".
  override fun toString(): String = value.virtualFile.path.substringAfterLast('/')
}

/**
 * Every instance gets its own id object. The parent defaults to the build's id "build-1", and
 * start and finish events pass null. All events share the time 2000.
 */
private abstract class Event(private val message: String, private val parent: Any? = "build-1") : com.intellij.build.events.BuildEvent {
  private val id = Any()
  override fun getId(): Any = id
  override fun getParentId(): Any? = parent
  override fun getEventTime(): Long = 2000L
  override fun getMessage(): String = message
}

private fun startEvent(descriptor: BuildDescriptor) = object : Event("Build started", null), StartBuildEvent {
  override fun getBuildDescriptor() = descriptor
}

private fun outputEvent(text: String) = object : Event(text), OutputBuildEvent {
  override fun isStdOut() = true
}

private fun progressEvent(progress: Long, total: Long) = object : Event("Compiling"), ProgressBuildEvent {
  override fun getTotal() = total
  override fun getProgress() = progress
  override fun getUnit() = "files"
}

private fun messageEvent(kind: MessageEvent.Kind, text: String, navigatable: Navigatable) = object : Event(text), MessageEvent {
  override fun getKind() = kind
  override fun getGroup() = "Compiler"
  override fun getNavigatable(project: Project) = navigatable
  // One-based line and column for the zero-based offset 0, 12 given to the navigatable.
  override fun getResult() = MessageEventResult { "Main.java:1:13: $text" }
}

private fun finishEvent(result: EventResult) = object : Event("Build failed", null), FinishBuildEvent {
  override fun getResult() = result
}
