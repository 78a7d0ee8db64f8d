@file:JvmName("ClientExample")

package examples

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.ide.coroutines.PluginSetDelivery
import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.codeWithMe.model.NavBarElementModel
import com.jetbrains.codeWithMe.model.navigationBarModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.navbar.ThinClientNavBarModelExtensionGetLeafElementImplClosure2
import com.jetbrains.thinclient.navbar.ThinClientNavBarModelExtensionProcessChildrenChildrenClosure
import com.jetbrains.thinclient.navbar.ThinClientNavBarRequest
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.ide.rpc.BIND_TO_BACKEND
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Key
import com.intellij.remote.transport.ConnectionLostException
import com.intellij.remote.transport.RemoteFailureException
import com.intellij.remote.transport.TransportException
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.thinclient.options.ThinClientRemoteConfigurable
import com.jetbrains.thinclient.options.ThinClientRemoteSettingsManager
import javax.swing.JPanel
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.ls.data.LicenseData
import com.jetbrains.ls.data.ProductData
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.TEXT_CONTROL_MODEL
import com.jetbrains.rdclient.document.TextControlModel
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.thinclient.actions.internal.GenerateTransferFile
import com.jetbrains.thinclient.diagnostics.NetworkLatencyTracker
import com.jetbrains.thinclient.diagnostics.PingStatus.Companion.Status
import com.jetbrains.thinclient.diagnostics.toMetricStatus
import com.jetbrains.thinclient.editors.breadcrumbs.CrumbSessionUpdater
import com.jetbrains.thinclient.lux.actions.TextListModel
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import com.jetbrains.thinclient.projectView.ThinClientTreeVisitor
import com.jetbrains.thinclient.toolWindow.GenericTreeVisitor
import com.jetbrains.thinclient.unattendedHost.UpdateGraphicsDevicesTask
import com.jetbrains.thinclient.util.LocalRemoteCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import com.jetbrains.thinclient.session.ConnectionFlow
import java.awt.EventQueue
import java.net.URI
import java.io.DataInput
import java.io.DataOutput
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.platform.split.connection.N.ProtocolTransport
import com.intellij.platform.split.connection.N.SessionProtocol
import com.intellij.platform.split.connection.N.X
import com.intellij.platform.split.connection.N.d
import com.intellij.platform.split.connection.N.m
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session.ConnectionRegistry
import com.jetbrains.thinclient.actions.connection.GuestDropConnectionWithDelayInternalAction
import kotlin.time.Duration.Companion.milliseconds

/**
 * 003_com: the host loads the client part through its descriptor (start-up activity, application listener,
 * editor binding policy) and drives the client pieces that can run here: data-sharing consent sync, the two-tier
 * cache, latency tracking, ping status levels, the project-view visitor, breadcrumbs, graphics devices, transfer
 * simulation, the licence-server data beans and the transport exceptions. The rest of the part cannot load
 * here: the strings of those classes were withheld.
 */
private const val PLUGIN_ID = "com.jetbrains.thinclient"

fun main() {
  // !! throws if the project could not be opened.
  val project = runBlocking {
    ProjectManagerEx.getInstanceEx().openProjectAsync(Files.createTempDirectory("client-project"), OpenProjectTask())!!
  }
  consentSync(project)
  caches()
  latency()
  treeVisitor()
  editorParts(project)
  dropConnection()
  navigationBar(project)
  pluginSet()
  licenceServerData()
  transport()
  lux()
  projectViewPane(project)
  settingsPage()
  connectionFlow()
  registered()
  notRunnable()
}

private fun consentSync(project: Project) {
  println("== data-sharing consent sync")
  val fired = mutableListOf<Boolean>()
  // The subscription goes in before the start-up activities run, so the value they sync is
  // recorded. Its lifetime is never terminated, so it stays live to the end.
  IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.advise(LifetimeDefinition()) { fired.add(it) }
  // The host runs the descriptor's start-up activities when a project opens.
  UsageStatisticsPersistenceComponent.getInstance().isAllowed = true
  // Only the entries of this plug-in are run; other plug-ins' activities are skipped.
  for (entry in PluginDescriptors.get("com.intellij.postStartupActivity").filter { it.pluginId() == PLUGIN_ID }) {
    val activity = PluginDescriptors.instantiate(entry.get("implementation")) as ProjectActivity
    runBlocking { activity.execute(project) }
    println("start-up activity ${activity.javaClass.simpleName} ran")
  }
  // An empty task run with invokeAndWait returns only after every event queued before it has run,
  // so anything the activity posted to the event queue has reached fired before it is printed.
  EventQueue.invokeAndWait {}
  println("fired to the host after start-up: $fired")
  // The host subscribes the descriptor's application listeners and publishes the consent change.
  for (entry in PluginDescriptors.get("applicationListeners.listener").filter { it.pluginId() == PLUGIN_ID }) {
    // Listeners for any other topic are not subscribed.
    if (entry.get("topic") == DataSharingSettingsChangeListener::class.java.name) {
      val listener = PluginDescriptors.instantiate(entry.get("class")) as DataSharingSettingsChangeListener
      application.messageBus.connect().subscribe(DataSharingSettingsChangeListener.TOPIC, listener)
    }
  }
  // The value is changed before the publish, so a listener that reads the setting on
  // consentWritten sees it withdrawn.
  UsageStatisticsPersistenceComponent.getInstance().isAllowed = false
  application.messageBus.syncPublisher(DataSharingSettingsChangeListener.TOPIC).consentWritten()
  EventQueue.invokeAndWait {}
  println("fired to the host after the consent was withdrawn: $fired")
}

/** A cache held in a map, standing in for the local and remote tiers. */
private class MapCache<K, V> : ManagedCache<K, V> {
  val map = ConcurrentHashMap<K, V>()
  override suspend fun put(key: K, value: V) { map[key] = value }
  override suspend fun get(key: K): V? = map[key]
  override suspend fun remove(key: K) { map.remove(key) }
  override suspend fun entries(): Flow<Pair<K, V>> = map.entries.map { it.key to it.value }.asFlow()
}

private object StringExternalizer : DataExternalizer<String> {
  override fun save(out: DataOutput, value: String) = out.writeUTF(value)
  override fun read(`in`: DataInput): String = `in`.readUTF()
}

/**
 * Arrays compare by identity, so two ByteArray keys with the same contents would be separate map
 * entries; this wrapper compares and hashes by contents instead.
 */
private class ByteKey(val bytes: ByteArray) {
  override fun equals(other: Any?) = other is ByteKey && bytes.contentEquals(other.bytes)
  override fun hashCode() = bytes.contentHashCode()
}

private fun caches() {
  println("== caches")
  val remoteMap = MapCache<ByteKey, ByteArray>()
  // Turns each ByteArray key into a ByteKey, so a key the second cache builds afresh still finds
  // the entry the first cache wrote.
  val remote = object : ManagedCache<ByteArray, ByteArray> {
    override suspend fun put(key: ByteArray, value: ByteArray) = remoteMap.put(ByteKey(key), value)
    override suspend fun get(key: ByteArray): ByteArray? = remoteMap.get(ByteKey(key))
    override suspend fun remove(key: ByteArray) = remoteMap.remove(ByteKey(key))
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteMap.map.entries.map { it.key.bytes to it.value }.asFlow()
  }
  runBlocking {
    // Passing the runBlocking scope means runBlocking returns only after any coroutines the cache
    // launches in it have finished.
    val first = LocalRemoteCache(MapCache(), remote, StringExternalizer, StringExternalizer, this)
    first.put("greeting", "hello")
    first.put("farewell", "bye")
    first.remove("farewell")
    // Two puts and one remove leave one entry, in the local and the remote tier alike.
    println("first client's cache: ${first.entries().toList()}; remote tier holds ${remoteMap.map.size} entry")
    val secondLocal = MapCache<String, String>()
    // The second cache starts with an empty local tier and shares the remote tier, so its get can
    // only be answered from the remote tier.
    val second = LocalRemoteCache(secondLocal, remote, StringExternalizer, StringExternalizer, this)
    println("second client reads 'greeting' through the remote tier: ${second.get("greeting")}")
  }
  println("LocalRemoteCache active flag after two caches: ${LocalRemoteCache.isActive()}")
  try {
    // Building this cache throws here, and the catch reports the error and goes on.
    runBlocking { InMemoryPersistentManagedCache<String, String>(this) }
  } catch (e: Throwable) {
    println("in-memory LRU cache: ${e.javaClass.simpleName} (its size's registry key was withheld)")
  }
}

private fun latency() {
  println("== network latency and ping status")
  val lifetime = LifetimeDefinition()
  val tracker = NetworkLatencyTracker(lifetime)
  println("before any report: ${tracker.networkLatency.value}")
  tracker.reportNetworkLatency(42)
  println("after a report of 42 ms: ${tracker.networkLatency.value}")
  // -1 is how a failed ping is reported.
  tracker.reportNetworkLatency(-1)
  println("after a failed ping: ${tracker.networkLatency.value}")
  lifetime.terminate()
  for (status in listOf(Status.Normal, Status.Warning, Status.Danger)) {
    println("ping status ${status.javaClass.simpleName} -> metric ${status.toMetricStatus()}")
  }
}

private class ViewNode(override val id: Int, val name: String) : GenericTreeVisitor.Node {
  override fun toString() = name
}

private fun treeVisitor() {
  println("== remote project view: finding a node")
  val pane = RdProjectViewAsyncPane()
  val names = mapOf(1 to "project", 2 to "src", 3 to "main", 4 to "App.kt", 5 to "docs", 6 to "README.md")
  val parents = mapOf(1 to null, 2 to 1, 3 to 2, 4 to 3, 5 to 1, 6 to 5)
  // pane.items holds the same parent links as the Swing nodes built below, so the two trees must
  // agree.
  for ((id, parent) in parents) pane.items[id] = RdProjectViewItem(id, parent)
  val nodes = names.mapValues { (id, name) -> DefaultMutableTreeNode(ViewNode(id, name)) }
  // The root has no parent and is skipped. Children are added in map order, so src comes before
  // docs.
  for ((id, parent) in parents) if (parent != null) nodes.getValue(parent).add(nodes.getValue(id))
  // What the host's tree model does with a visitor: walk depth-first, as the visitor says.
  val visitor = ThinClientTreeVisitor(pane, 6)
  val visited = mutableListOf<String>()
  // Depth-first walk: INTERRUPT ends the search at this path, and CONTINUE descends into the
  // children in order. Any other action returns null, so the walk moves on to the next sibling.
  fun walk(path: TreePath): TreePath? {
    visited.add(path.lastPathComponent.toString())
    return when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> path
      // firstNotNullOfOrNull stops at the first child subtree that yields a path, so later
      // siblings are not visited.
      TreeVisitor.Action.CONTINUE -> (path.lastPathComponent as DefaultMutableTreeNode).children().toList()
        .firstNotNullOfOrNull { walk(path.pathByAddingChild(it)) }
      else -> null
    }
  }
  val found = walk(TreePath(nodes.getValue(1)))
  println("visited $visited, found ${found?.path?.joinToString("/")}")
}

private class ExampleEditor : Editor {
  private val data = ConcurrentHashMap<Key<*>, Any>()
  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getUserData(key: Key<T>): T? = data[key] as T?
  override fun <T : Any?> putUserData(key: Key<T>, value: T?) { if (value == null) data.remove(key) else data[key] = value }
}

private fun editorParts(project: Project) {
  println("== editors, breadcrumbs, graphics devices, transfer simulation")
  val policies = ExtensionPointName<FrontendTextControlBindingPolicy>("com.intellij.rdclient.textControlBindingPolicy").extensionList
  val editor = ExampleEditor()
  // single() throws unless exactly one policy is registered.
  println("binding policy ${policies.single().javaClass.simpleName} for a plain editor: ${policies.single().shouldBind(editor)}")
  editor.putUserData(BIND_TO_BACKEND, true)
  println("for an editor the backend owns: ${policies.single().shouldBind(editor)}")
  val model = TextControlModel()
  // The model must be in the editor's user data before the updater runs, or there is no session to
  // update.
  editor.putUserData(TEXT_CONTROL_MODEL, model)
  CrumbSessionUpdater(editor, 120).run()
  println("breadcrumbs session after the caret moved to 120: ${model.crumbsSession.value}")
  val session = RemoteControlSession()
  // One screen of 2560 × 1440 at scale 2.0.
  val devices = listOf(RemoteGraphicsDeviceModel("screen0", 0, 0, 2560, 1440, 2.0))
  runBlocking { UpdateGraphicsDevicesTask(session, devices).run() }
  println("graphics devices sent to the host: ${session.graphicsDevices.value}")
  // Asks for a 4096-byte file; the print shows the length the file actually has.
  val file = runBlocking { GenerateTransferFile(4096).run() }
  println("transfer test file of ${file.length()} bytes generated")
}

private fun dropConnection() {
  println("== internal action: drop the connection after a delay")
  val lifetime = LifetimeDefinition()
  // The client's session, connected to the host by one wire
  val session = ClientAppSession(ClientId.localId)
  ClientSessionsManager.registerAppSession(lifetime, session)
  val transport = ProtocolTransport()
  ConnectionRegistry.getInstance(session).register(lifetime, d(X(m("host", false).also { it.protocol = SessionProtocol(transport) })))
  println("session connected: ${session.isConnected.value}, wire transport alive: ${transport.lifetime.isAlive}")
  GuestDropConnectionWithDelayInternalAction.dropConnectionWithDelay(300.milliseconds)
  println("drop asked with a delay of 300 ms; transport alive at once: ${transport.lifetime.isAlive}")
  // 600 ms is twice the 300 ms delay, which leaves time for the delayed drop to run.
  Thread.sleep(600)
  println("transport alive 600 ms later: ${transport.lifetime.isAlive}")
  // Terminating the lifetime undoes both registrations made on it above.
  lifetime.terminate()
}

private fun navigationBar(project: Project) {
  println("== navigation bar")
  val session = ClientSessionsUtil.getCurrentSession(project)
  val model = session.protocolModel.navigationBarModel
  // The backend's side of the two calls.
  model.getNavBarElements.set { listOf(NavBarElementModel(1, "project"), NavBarElementModel(2, "src"), NavBarElementModel(3, "App.kt")) }
  // Child ids are node * 10 + 1, so for node 3 the one child has id 31.
  model.getChildren.set { node -> listOf(NavBarElementModel(node * 10 + 1, "child of $node")) }
  // The request is completed before it is handed over.
  val request = ThinClientNavBarRequest().also { it.complete() }
  val (leaf, empty) = runBlocking {
    ThinClientNavBarModelExtensionGetLeafElementImplClosure2(request, model, ActionTimestampSetModel(System.currentTimeMillis()), session)(this)
  }
  // Follows the next links from the leaf until null; a null leaf gives an empty list.
  println("bar: ${generateSequence(leaf) { it.next }.map { it.model.text }.toList()} (nothing to show: $empty)")
  // leaf!! throws if the bar came back empty.
  val children = runBlocking { ThinClientNavBarModelExtensionProcessChildrenChildrenClosure(leaf!!)(this) }
  println("children of ${leaf!!.model.text}: ${children.map { it.text }}")
}

private fun pluginSet() {
  println("== plug-in set delivery")
  runBlocking {
    PluginSetDelivery { set -> println("plug-ins loaded: ${set.enabledPlugins.map { it.pluginId.idString }.sorted()}") }(this)
  }
}

private fun licenceServerData() {
  println("== licence-server data")
  val licence = LicenseData()
  licence.licenseId = "L-1"
  licence.licenseeName = "Example Ltd"
  licence.gracePeriodDays = 7
  val product = ProductData()
  println("licence ${licence.licenseId} for ${licence.licenseeName}, grace ${licence.gracePeriodDays} days; product code ${product.code}")
  try {
    // This constructor throws here, while the no-argument one above works.
    ProductData("X", null, null, false, emptyMap())
  } catch (e: Throwable) {
    println("full ProductData constructor: ${e.javaClass.simpleName} (the property names' strings were withheld)")
  }
}

private fun transport() {
  println("== transport API")
  val failures: List<TransportException> = listOf(ConnectionLostException(), RemoteFailureException("peer refused"))
  for (failure in failures) {
    println("${failure.javaClass.simpleName}: message=${failure.message}, stack frames=${failure.stackTrace.size}")
  }
  println("transport hooks set: ${TransportException.getHooks() != null}")
}

private fun lux() {
  println("== LUX: the text of a host panel's drawing")
  // TextListModel lists the text a panel draws; it reads the drawing through the panel's adapter.
  val lifetime = LifetimeDefinition()
  // The draw events are fired after the list is built, so the list receives them as they arrive.
  val panel = LxPanel(RdId(1), "example panel", LuxLayoutSource.Frontend)
  try {
    val list = TextListModel(LuxFrontendComponentHolder(LuxFrontendPanelAdapter(lifetime, LuxFrontendPanel("example"), panel)))
    for (text in listOf("first", "second", "third")) panel.graphics.drawOperations.fire(LxDrawOperation(LxDrawTextCommand(text)))
    println("text list: ${(0 until list.size).map(list::getElementAt)}")
  } catch (e: Throwable) {
    println("TextListModel cannot run: its panel adapter LuxFrontendPanelAdapter cannot load (${e.javaClass.simpleName}: its strings were withheld)")
  }
  // The lifetime is terminated whether or not the adapter could load.
  lifetime.terminate()
}

private fun projectViewPane(project: Project) {
  println("== remote project-view pane and its drag-and-drop task")
  // The client makes a pane for each pane the backend announces; a drop in it is sent to the backend as a task.
  val model = RdProjectViewAsyncPane("remote", "Remote Project", 10, dndEnabled = true)
  model.items[1] = RdProjectViewItem(1, null)
  // The drop handler is set on the model before the pane is built from it.
  model.dnd.set { action -> object : AbstractRdProjectViewDndResult() { override fun toString() = "moved by $action" } }
  try {
    val pane = ThinClientProjectViewPane(ThinClientProjectViewPaneBinding(project, model))
    println("pane ${pane.title}: ${pane.createComponent()}")
  } catch (e: Throwable) {
    println("ThinClientProjectViewPane cannot load (${e.javaClass.simpleName}: its strings were withheld), so neither can its drop task FilesToReceiveRdTask")
  }
}

private fun settingsPage() {
  println("== backend settings page on the client")
  // The client shows a page for each page the backend has, in its session's settings manager.
  val session = ClientAppSession(ClientId("guest"))
  val manager = ThinClientRemoteSettingsManager.getInstance(session)
  val cache = manager.getDirectTransferComponentsCache(null)
  val evicted = mutableListOf<String>()
  // Each put registers its own callback, which captures that panel's name, so the list collects
  // the panels that were pushed out; with four puts and three kept, that is the first one.
  for (name in listOf("first", "second", "third", "fourth")) cache.putAsFirst(JPanel().also { it.name = name }) { evicted.add(name) }
  println("components kept after four pages were shown: the last three; pushed out: $evicted")
  try {
    val page = ThinClientRemoteConfigurable(RemoteSettingsSession(), session, ConfigurableInfo("remote.editor", "Editor"))
    println("page ${page.displayName}")
  } catch (e: Throwable) {
    println("ThinClientRemoteConfigurable cannot load (${e.javaClass.simpleName}: its strings were withheld)")
  }
}

private fun connectionFlow() {
  println("== connecting to a host through a link")
  // "tcp:no-host" has no "//", so java.net.URI parses it as opaque with a null host. The second
  // link names localhost and port 5990.
  for (link in listOf("tcp:no-host", "tcp://localhost:5990/#project=demo")) {
    var completed = false
    try {
      // The completion callback only sets the flag; the print after it reports whether the
      // callback ran.
      runBlocking { ConnectionFlow(URI(link), "guest", { completed = true }).start() }
      println("$link: the flow completed ($completed) without a connection: the link names no host")
    } catch (e: Throwable) {
      println("$link: the connection class cannot load (${e.javaClass.simpleName}: its strings were withheld)")
    }
  }
}

/** Loads each class the descriptor names, as the host does when it reaches it; reports those that cannot load. */
private fun registered() {
  println("== classes the descriptor registers")
  val names = PluginDescriptors.all().filter { it.pluginId() == PLUGIN_ID }
    .mapNotNull { it.get("serviceImplementation") ?: it.get("implementation") ?: it.get("instance") ?: it.get("class") }
  for (name in names) {
    val result = try {
      // initialize = true runs the static initialiser, so a failure there shows up now rather than
      // at first use. The loader is the plug-in's own, taken from LicenseData.
      Class.forName(name, true, LicenseData::class.java.classLoader)
      "loads"
    } catch (e: Throwable) {
      "cannot load: " + e.javaClass.simpleName + (e.cause?.let { ": " + it.javaClass.simpleName } ?: "")
    }
    println("$name: $result")
  }
}

private fun notRunnable() {
  println("== not runnable here (strings withheld)")
  for (name in listOf(
    "com.jetbrains.thinclient.util.RemoteCache",
    "com.jetbrains.ls.data.ProductDataProperties",
    "com.intellij.remote.transport.RemoteReference",
    "com.jetbrains.html.escape.TicketRpcClient",
    "com.jetbrains.html.escape.Serializer",
    "com.jetbrains.html.escape.RemoteAccount",
    "com.jetbrains.certificates.CertificateChainValidator",
    "com.jetbrains.codewithme.bits.PackedBitSequence",
    "com.intellij.ide.account.LicenseActivation",
    "com.intellij.ide.account.MachineIdentifier",
    "com.intellij.ide.account.ReflectiveJsonReader",
    "com.intellij.ide.remote.ReflectiveModelProxy",
    "com.intellij.ide.account.SignedLicense",
    "com.intellij.ide.license.LicenseRecord",
    "com.intellij.ide.remote.RemoteSessionModel",
    "com.intellij.ide.remote.ShareLinkPresenter",
    "com.intellij.ide.remote.SubscriptionTipsService",
    "com.intellij.ide.account.FileAssetStore",
    "com.intellij.ide.account.DynamicPluginSyncListener",
    "com.intellij.account.JbaAccountLoader",
    "com.intellij.ide.notifications.bridge.ErrorDialogHandler",
    "com.intellij.ide.cards.layout.ConfirmDialogPanel",
    "com.intellij.ide.cards.layout.OptionsPanel",
    "com.intellij.ide.cards.layout.panels.ConsentModel",
    "com.intellij.ide.account.ReflectiveMessageStub",
    "com.intellij.ide.remote.proxy.RemoteProxyBase",
    "com.intellij.ide.N.N.NL",
    "com.intellij.ide.N.N.Nb",
    "com.intellij.ide.N.A.Au",
    "com.intellij.ide.N.A.AN",
    "com.intellij.ide.N.A.A.f",
    "com.intellij.ide.notifications.bridge.CodeWithMeConsentDialog",
    "com.intellij.ide.notifications.bridge.RemoteDialogs",
    "com.intellij.ide.notifications.bridge.PluginListRenderer",
    "com.intellij.ide.session.ConsentFlow",
    "com.intellij.ide.session.ConsentPanel",
    "com.intellij.ide.remote.AboutPresenter",
    "com.intellij.ide.remote.TrialSurveyController",
    "com.jetbrains.thinclient.lang.RdLanguageSplitFrontendHelper",
    "com.jetbrains.thinclient.quickDoc.ThinClientDocumentationTarget",
    "com.jetbrains.thinclient.cef.FrontendCefResourceHandler",
    "com.jetbrains.thinclient.lux.service.AreaPainter",
    "com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown",
    "com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog",
    "com.jetbrains.thinclient.connect.session.ClientConnection",
    "com.jetbrains.thinclient.session.ThinClientConnection",
    "com.jetbrains.thinclient.session.ClientConnectionManager",
    "com.jetbrains.thinclient.session.SessionBootstrap",
    "com.jetbrains.thinclient.link.ConnectionTrackerCollector",
  )) {
    // Same loading and error report as registered(), for the classes that are not expected to
    // load.
    val result = try {
      Class.forName(name, true, LicenseData::class.java.classLoader)
      "loads"
    } catch (e: Throwable) {
      e.javaClass.simpleName + (e.cause?.let { ": " + it.javaClass.simpleName } ?: "")
    }
    println("$name: $result")
  }
}
