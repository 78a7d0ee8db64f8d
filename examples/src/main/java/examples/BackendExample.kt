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
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path

/** Loads the backend plug-in through its descriptor and prints what its runnable jobs compute. */
fun main() {
  println("== plug-in descriptor (002_com)")
  for (point in listOf("com.intellij.applicationService", "com.intellij.projectService")) {
    PluginDescriptors.get(point).filter { (it.get("serviceImplementation") ?: "").startsWith("com.jetbrains.rdserver.") }
      .forEach { println("$point: ${it.get("serviceImplementation")}") }
  }

  println("== 002-2 process info for a port")
  val pid = ProcessHandle.current().pid()
  val info = ProcessInfoUtil.getForCurrentOs().get(pid)
  println("this process: pid=${info.pid} parent=${info.parentPid} executable=${info.executable}")
  println("no such process: pid=${ProcessInfoUtil.getForCurrentOs().get(Long.MAX_VALUE).pid}")
  ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
    val pids = runBlocking { PortPidsLookup(socket.localPort)() }
    println("processes listening on loopback port ${socket.localPort}: $pids (this process: ${pids.contains(pid.toInt())})")
  }

  println("== 002-16 idle timer")
  val session = LifetimeDefinition()
  val timer = IdleTimer(session)
  println("session open: idle=${timer.isIdle()}")
  session.terminate()
  println("session ended just now: idle=${timer.isIdle()}")

  println("== 002-10 build events as protocol models")
  val project = ProjectImpl(Files.createTempDirectory("backend-example"))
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
  Files.writeString(home.resolve("bin/idea64.vmoptions"), "-Xmx750m\n-XX:ReservedCodeCacheSize=512m\n")
  System.setProperty("idea.home.path", home.toString())
  System.setProperty("idea.config.path", home.resolve("config").toString())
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

  println("== not runnable here (their string tables were withheld, so the classes cannot load)")
  for (job in NOT_RUNNABLE) println(job)
}

private val NOT_RUNNABLE = listOf(
  "002-1 port forwarding: PortForwardingManagerImpl, ForwardedPortValidator (and ForwardedPortsFilter, whose flag lives in PortForwardingManagerImpl)",
  "002-3 SSH-agent forwarding: SshAgentForwarder",
  "002-4 connection admission: ConnectionAdmission",
  "002-5 remote settings: BackendRemoteSettingsHost",
  "002-6 Swing to remote UI: BackendBeAbstractPopup, RdBalloon, the converters",
  "002-7 LUX binding: LuxBackendLocalBeControlBinder, LuxFlushAwareAlarm",
  "002-8 Alt+Enter and commands: AltEnterMenu, RemoteModCommandExecutor",
  "002-9 console filters: BackendConsoleFilterHost",
  "002-11 JCEF routing: BackendCefMessageRouter",
  "002-12 undo sync: BackendUndoManager, BackendUndoSpy",
  "002-13 diagnostics: BackendDiagnosticsUtilKt",
  "002-15 editors: BackendAsyncActionUpdateHostKt",
  "002-16 session services: ClientSessionStarter",
)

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
  override fun getResult() = MessageEventResult { "Main.java:1:13: $text" }
}

private fun finishEvent(result: EventResult) = object : Event("Build failed", null), FinishBuildEvent {
  override fun getResult() = result
}
