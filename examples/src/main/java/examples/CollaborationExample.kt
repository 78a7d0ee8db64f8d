package examples

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connection.ProgressDialogListener
import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.cwm.host.connection.AddressHandler
import com.intellij.cwm.host.connection.LifetimeRunner
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.intellij.cwm.plugin.driver.RemoteDriverHostService
import com.intellij.cwm.plugin.driver.RobotHostServiceImpl
import com.intellij.cwm.plugin.join.CwmSessionManager
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.ports.CodeWithMePortsTableModel
import com.intellij.cwm.plugin.ports.PortCellEditor
import com.intellij.cwm.plugin.ports.PortFocusListener
import com.intellij.cwm.plugin.ports.PortTypeColumn
import com.intellij.cwm.plugin.ports.UiForwardedPort
import com.intellij.cwm.plugin.users.BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1
import com.intellij.cwm.plugin.users.BackendCWMUserFocusHostServerNotifyClosure
import com.intellij.cwm.termination.GuestTerminationHandler
import com.intellij.cwm.termination.GuestTerminationReasonMap
import com.intellij.cwm.termination.ReasonsCollector
import com.intellij.cwm.termination.ThinClientConnector
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.platform.split.connection.core.client.session.ConnectionSession
import com.intellij.platform.split.connection.core.client.session.SessionConnector
import com.intellij.platform.split.connection.network.quic.QuicConnectionInfo
import com.intellij.platform.split.connection.security.tls.data.TlsData
import com.intellij.ui.components.fields.ExtendableTextField
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.codeWithMe.model.StatePair
import com.jetbrains.codeWithMe.network.Peer2PeerQuicEndpoint
import com.jetbrains.codeWithMe.network.RelayData
import com.jetbrains.rd.ide.model.LxRobotEvent
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.permissions.PermissionModel
import com.jetbrains.thinclient.connection.ClientSession
import com.jetbrains.thinclient.core.connection.state.ConnectionStateUpdater
import com.jetbrains.thinclient.settings.JitsiSettings
import java.awt.event.FocusEvent
import java.net.InetSocketAddress
import java.nio.file.Files
import javax.swing.JTable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

/**
 * 005-010: the collaboration plug-ins as the host loads them (services from their descriptors), fed with a guest's
 * termination reasons, connection data, port-table edits, user focus and robot events; prints what they compute, and
 * which classes cannot load because their strings were withheld.
 */
object CollaborationExample {
  /**
   * The JVM entry point only bridges into the suspend run(); runBlocking does not return until
   * run() and every job launched in its scope have finished.
   */
  @JvmStatic
  fun main(args: Array<String>) = runBlocking { run() }
}

/**
 * Declared on CoroutineScope so that sendEvent below can be handed this scope, and joining the job
 * it returns waits for each robot event.
 */
private suspend fun kotlinx.coroutines.CoroutineScope.run() {
  println("== 005 guest: termination reasons -> connection state")
  ThinClientConnector.setInitialized(true)
  for (reason in listOf(GuestTerminationReason.HostKickedGuest, GuestTerminationReason.GuestClosedCurrentSession, GuestTerminationReason.HostClosedConnection, GuestTerminationReason.SHUTDOWN)) {
    // This is set again for every reason, so each reason starts from an initialized connector
    // whatever the previous reason's handlers changed.
    ThinClientConnector.setInitialized(true)
    val handlers = ArrayList<GuestTerminationHandler?>()
    // The collector may pass null handlers. They are kept in the list and skipped by the safe call
    // when the handlers run.
    flowOf(GuestTerminationReasonsData(reason, "the host said: $reason")).collect(ReasonsCollector(FlowCollector { handlers.add(it) }))
    // The state is forced to Connected before the handlers run, so the printed state is exactly
    // what the handlers turned it into.
    ConnectionStateUpdater.update(com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connected)
    handlers.forEach { it?.runAfterTermination() }
    val state = ConnectionStateUpdater.state.value
    // Only a Terminated state carries an exit code. Any other state prints with no outcome in
    // brackets.
    val outcome = (state as? com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Terminated)?.let { ClientSession.fromExitCode(it.exitCode) }
    println("  $reason -> $state${outcome?.let { " ($it)" } ?: ""}")
  }
  // terminationCodes is indexed by enum ordinal, so the table has to follow the declaration order
  // of GuestTerminationReason. Entries whose code is 0 are left out of the line.
  println("  reason map codes: " + GuestTerminationReason.entries.filter { GuestTerminationReasonMap.terminationCodes[it.ordinal] != 0 }
    .joinToString { "$it=${GuestTerminationReasonMap.terminationCodes[it.ordinal]}" })

  println("== 005 guest: connecting through each transport")
  // This one lifetime is shared by the transports, the nested session lifetime and the app-session
  // registration. All of them end at the terminate() call at the bottom.
  val lifetime = LifetimeDefinition()
  val connector = ThinClientConnector()
  val tls = TlsData("AB:CD:EF")
  println("  QUIC  -> " + connector.connectViaQuicInfo(lifetime, QuicConnectionInfo("192.0.2.10", 40000), Peer2PeerQuicEndpoint("192.0.2.20", 5990), tls))
  println("  TURN  -> " + connector.connectViaTurn(lifetime, "turn.example:3478", "192.0.2.10:40000", tls))
  println("  relay -> " + connector.connectViaRelay(lifetime, RelayData("wss://relay.example", "session-1"), tls))
  // null relay data is passed on purpose, to print what the connector returns when no relay is
  // known.
  println("  relay without data -> " + connector.connectViaRelay(lifetime, null, tls))

  println("== 005 guest hooks")
  // coroutineScope returns only after every child launched in the dialog's scope has completed, so
  // the user values printed next are final.
  val dialog = coroutineScope {
    CWMConnectionProgressDialog(this).also { ProgressDialogListener(it).onStateChanged(StatePair("ann", "connecting"), StatePair("host", "waiting")) }
  }
  println("  progress dialog users: local=${dialog.localUser.value} remote=${dialog.remoteUser.value}")
  val jitsi = service<JitsiUrlProvider>()
  println("  Jitsi url (provider ${jitsi.javaClass.simpleName}): ${jitsi.getJitsiUrl()}")
  JitsiSettings.getInstance().setJitsiUrl("https://meet.example/team")
  println("  after setting it: ${jitsi.getJitsiUrl()}")

  println("== 006 host connection plumbing")
  val session = LifetimeRunner(SessionConnector { ConnectionSession(it) }, lifetime.createNested()).invoke()
  // An unresolved address, so no name lookup is made.
  AddressHandler().invoke(lifetime, InetSocketAddress.createUnresolved("192.0.2.20", 5990))
  println("  session connected for its lifetime: alive=${session.lifetime.isAlive}")

  println("== 009 ports table")
  val model = CodeWithMePortsTableModel()
  val web = UiForwardedPort("8080", UiForwardedPort.Type.Forwarded)
  val db = UiForwardedPort("5432", UiForwardedPort.Type.Exposed)
  model.addRow(web)
  model.addRow(db)
  for (text in listOf("8081", "http", "70000", "5432")) {
    val field = ExtendableTextField()
    // The editor receives 8080 as the cell value for row 0, column 0. The field text is then
    // overwritten, so checkPort sees the typed text.
    val editor = PortCellEditor(field, model, web)
    editor.getTableCellEditorComponent(JTable(model), web.port, true, 0, 0)
    field.text = text
    // A null result from checkPort means the text was accepted, printed as "ok".
    println("  edit 8080 -> '$text': " + (model.checkPort(web, text, field)?.message ?: "ok") + ", edit stops: ${editor.stopCellEditing()}")
  }
  println("  type column: " + model.items.joinToString { "${it.port}=${PortTypeColumn("Type").valueOf(it)}" })
  val field = ExtendableTextField("5432")
  // 5432 is typed while db already holds that port. The printed rows show what losing focus did
  // with the clash.
  PortFocusListener(model, web, field).focusLost(FocusEvent(field, FocusEvent.FOCUS_LOST))
  println("  after leaving 8080's cell with 5432 typed: rows " + model.items.map { it.port })

  println("== 009 user focus and permissions")
  val project = ProjectImpl(Files.createTempDirectory("collaboration-project"))
  val guest = ClientAppSession(ClientId("guest-1")).also { ClientSessionsManager.registerAppSession(lifetime, it) }
  val projectSession = guest.openProject(project)
  val document: Document = DocumentImpl("fun main() {}")
  // The document is registered before the focus closures run, so they can find it for this guest.
  BackendDocumentHost.getInstance(guest).registerDocument(document)
  val activeClients = projectSession.protocolModel.cwmActiveClientsModel.activeClients
  BackendCWMUserFocusHostServerNotifyClosure(guest.clientId, document).run()
  println("  guest focused the document: active clients $activeClients")
  BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1(guest.clientId).run()
  println("  guest closed the file: active clients $activeClients")
  // single() throws unless the class declares exactly one constructor, and the arguments must be
  // in that constructor's order. The cast is unchecked, so a wrong element type surfaces only
  // later.
  @Suppress("UNCHECKED_CAST")
  val step = Class.forName("com.intellij.cwm.plugin.users.BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1")
    .declaredConstructors.single().newInstance(PermissionModel(PermissionsMode.FullAccess, listOf(".env")), project, projectSession,
                                               AnActionEvent(Presentation()), "Permissions", PermissionsMode.entries) as BaseListPopupStep<PermissionsMode>
  step.onChosen(PermissionsMode.ReadOnly, true)
  println("  host chose ReadOnly in the popup: " + CwmSharedPermissionManager.getInstance(project).getClientPermissionModel(projectSession))
  // getInstance may throw here. The failure is printed instead of ending the run.
  println("  CwmSessionManager: " + runCatching { CwmSessionManager.getInstance(project) }.fold(
    { it.javaClass.name }, { "no implementation in the project (${it.message})" }))

  println("== 010 test robot")
  val robot = service<RobotHostServiceImpl>()
  val received = ArrayList<LxRobotEvent>()
  // The handler is installed before the first send, or the event would not be recorded.
  robot.luxRobotModel.robotEvent.set { received.add(it) }
  robot.sendEvent(this, LxRobotEvent("click", "100,200")).join()
  println("  without driver configurations: client got $received")
  // received is not cleared, so the second print includes whatever the first send delivered.
  RemoteDriverHostService.setEnterpriseConfigurations(listOf("default"))
  robot.sendEvent(this, LxRobotEvent("click", "100,200")).join()
  println("  with configurations: client got $received")

  println("== classes that cannot load here (their strings were withheld)")
  for (name in listOf(
    "com.intellij.cwm.termination.ConnectionStateHandler",
    "com.intellij.cwm.backend.guest.session.GuestSessionManager",
    "com.intellij.cwm.lobby.LobbyStartupActivity",
    "com.intellij.cwm.host.connection.LicenseChecker",
    "com.intellij.cwm.frontend.users.ThinClientUserManager",
    "com.intellij.cwm.http.HttpTransportClient",
    "com.intellij.cwm.plugin.following.FollowMeManager",
  )) {
    val failure = runCatching { Class.forName(name, true, CollaborationExample::class.java.classLoader) }.exceptionOrNull()
    println("  ${name.substringAfterLast('.')}: " + (failure?.let { (it.cause ?: it).javaClass.simpleName + ": " + (it.cause ?: it).message } ?: "loaded"))
  }
  println("  so DelayedAction (it drives ConnectionStateHandler) and the follow-me registry cannot run")
  lifetime.terminate()
}
