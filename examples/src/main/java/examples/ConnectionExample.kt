package examples

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigurationWidgetInternalListener
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.events.ConnectedEvent
import com.intellij.platform.split.connection.info.ConnectionInfoReader
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnClientAllocateTurnRequestClosure1x1
import com.intellij.platform.split.connection.network.turn.TurnClientChannelBindRequestClosure1x1
import com.intellij.platform.split.connection.network.turn.TurnClientCreatePermissionRequestClosure1x1
import com.intellij.platform.split.connection.network.turn.TurnClientRefreshAllocationRequestClosure1x1
import com.intellij.platform.split.connection.network.turn.TurnError
import com.intellij.platform.split.connection.reconnect.ConnectionLauncher
import com.intellij.platform.split.connection.reconnect.ConnectionRetrier
import com.intellij.platform.split.connection.settings.options.ConnectionOptions
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.client.storage.WireStorage
import com.intellij.util.application
import com.jetbrains.codeWithMe.config.Artifact
import com.jetbrains.codeWithMe.config.AuthInfo
import com.jetbrains.codeWithMe.config.Capability
import com.jetbrains.codeWithMe.config.SessionConfig
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.URI
import java.nio.file.Path
import kotlin.system.exitProcess

/** 004_com: the connection library's runnable jobs, fed what a host and a TURN server would give them. */
object ConnectionExample {
  @JvmStatic
  fun main(args: Array<String>) {
    turn()
    sessionConfig()
    connectionInfo()
    widgetModel()
    reconnect()
    exitProcess(0)
  }

  /**
   * A single StunStack is used only for encoding the crafted responses.
   */
  private val stack = StunStack()

  /**
   * Each request gets a fresh transaction ID, which received() copies onto its response.
   */
  private fun request(request: Request): Request = request.apply { transactionID = TransactionID.createNewTransactionID().bytes }

  // The server's response to [request] as it arrives: encoded, then decoded from the bytes.
  private fun received(request: Request, response: Response): Message {
    // A STUN response is matched to its request by transaction ID. Without this copy the client
    // could not pair them.
    response.transactionID = request.transactionID
    // The closures are given a message decoded from bytes, exactly as one arriving from a server
    // would be, not the object that was built.
    val bytes = response.encode(stack)
    return Message.decode(bytes, 0, bytes.size)
  }

  /**
   * The result is rounded to whole seconds, e.g. 599 600 ms left prints 600. It is negative once
   * the deadline has passed.
   */
  private fun secondsLeft(atMillis: Long) = Math.round((atMillis - System.currentTimeMillis()) / 1000.0)

  private fun turn() = runBlocking {
    println("== TURN responses applied to a TurnClient")
    val client = TurnClient()
    val mapped = TransportAddress("203.0.113.7", 40000, Transport.UDP)
    val relayed = TransportAddress("198.51.100.2", 50000, Transport.UDP)
    val peer = TransportAddress("192.0.2.10", 7000, Transport.UDP)

    val allocate = request(MessageFactory.createAllocateRequest())
    // The allocation lifetime is 600 s, so the expiry should print about 600.
    TurnClientAllocateTurnRequestClosure1x1(client)(received(allocate, MessageFactory.createAllocationResponse(allocate, mapped, relayed, 600)))
    println("allocate success: relayed ${client.relayedAddress}, mapped ${client.mappedAddress}, allocated ${client.isAllocated}, " +
            "expires in ${secondsLeft(client.allocationExpiresAtMillis)} s")

    val permission = request(MessageFactory.createCreatePermissionRequest(peer, ByteArray(12)))
    println("permission for $peer before: ${client.hasPermission(peer)}")
    TurnClientCreatePermissionRequestClosure1x1(client, peer)(received(permission, MessageFactory.createCreatePermissionResponse()))
    println("permission for $peer after success: ${client.hasPermission(peer)}")

    // TURN channel numbers run from 0x4000 to 0x7FFF. This is the lowest valid one, typed as a
    // Char to match the request factory.
    val channel = '\u4000'
    val bind = request(MessageFactory.createChannelBindRequest(channel, peer, ByteArray(12)))
    TurnClientChannelBindRequestClosure1x1(client, channel, peer)(received(bind, MessageFactory.createChannelBindResponse()))
    // The bind response is expected to have created the channel; !! throws if it did not.
    val info = client.findChannel(channel)!!
    println("channel 0x4000 after bind success: ${info.state.get()}, expires in ${secondsLeft(info.expiresAtMillis)} s")

    val refresh = request(MessageFactory.createRefreshRequest(1200))
    TurnClientRefreshAllocationRequestClosure1x1(client)(received(refresh, MessageFactory.createRefreshResponse(1200)))
    println("refresh success (1200 s): expires in ${secondsLeft(client.allocationExpiresAtMillis)} s")

    // A second client is used so that the error response cannot disturb the allocation the first
    // client holds.
    val other = TurnClient()
    val failing = request(MessageFactory.createAllocateRequest())
    try {
      TurnClientAllocateTurnRequestClosure1x1(other)(
        received(failing, MessageFactory.createAllocationErrorResponse(ErrorCodeAttribute.ALLOCATION_QUOTA_REACHED, "Allocation Quota Reached")))
    }
    catch (e: TurnError) {
      println("allocate error response: TurnError \"${e.message}\", allocated ${other.isAllocated}")
    }

    // The earlier refresh request, and so its transaction ID, is reused. Under TURN a refresh with
    // lifetime 0 deletes the allocation.
    TurnClientRefreshAllocationRequestClosure1x1(client)(received(refresh, MessageFactory.createRefreshResponse(0)))
    println("refresh success (0 s, deallocate): allocated ${client.isAllocated}")
  }

  private fun sessionConfig() {
    println("== session config written to JSON and read back")
    val config = SessionConfig(
      name = "pairing",
      serverUri = URI("tcp://203.0.113.7:5990"),
      relayUri = URI("https://relay.example.org/session/42"),
      authInfo = AuthInfo("guest", "t0ken"),
      permissions = setOf(Capability.READ, Capability.TERMINAL),
      endpoints = listOf(Artifact("client", "https://download.example.org/client.tar.gz", "sha256:00ff")),
      port = 5990,
    )
    val json = Json.encodeToString(SessionConfig.serializer(), config)
    println("json: $json")
    val back = Json.decodeFromString(SessionConfig.serializer(), json)
    println("read back: $back")
    println("equal to the original: ${back == config}")
  }

  private fun connectionInfo() {
    println("== connection info read from bytes written with DataOutputStream")
    val bytes = ByteArrayOutputStream()
    // The fields must be written in the order ConnectionInfoReader.read consumes them: int, three
    // UTF strings, int, int, boolean. Each writeUTF adds a two-byte length prefix.
    // DataOutputStream does not buffer, so no flush is needed before toByteArray().
    DataOutputStream(bytes).run {
      writeInt(7)
      writeUTF("host.example.org")
      writeUTF("guest")
      writeUTF("t0ken")
      writeInt(1_700_000_000)
      writeInt(5990)
      writeBoolean(true)
    }
    val info = ConnectionInfoReader.read(DataInputStream(ByteArrayInputStream(bytes.toByteArray())))
    println("$info (date ${info.date.toInstant()})")
  }

  // What the host gives the widget model: the kept state, the clients' wires and the ping readings.
  private val state = ConnectionConfigurationWidgetState()
  private val wires = WireStorage()
  private val directPings = Property(42)
  private val uiPings = Property(120)

  private class WidgetModel(lifetime: Lifetime) : ConnectionConfigInternalWidgetModel(lifetime, ProjectImpl(Path.of("."))) {
    override val componentState: ConnectionConfigurationWidgetState get() = state
    override fun getUiPings(project: Project): IPropertyView<Int> = uiPings
    override fun getDirectPings(project: Project): IPropertyView<Int> = directPings
    override fun getWireStorage(): WireStorage = wires
  }

  private fun widgetModel() {
    println("== connection-config widget model")
    val wire = Wire(ClientId.localId)
    wires.addWire(wire)
    // The injector is captured before the model exists, so the delays the model pushes can be read
    // directly; !! assumes the transport has a delay controller.
    val injector = wire.connection().transport().delayController()!!.injector()
    val lifetime = LifetimeDefinition()
    val model = WidgetModel(lifetime)
    model.subscribeOnProxyState(lifetime)

    println("pings shown: direct '${model.pingsDirectProperty.value}', ui '${model.pingUiProperty.value}'")
    application.messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(true)
    println("enabled after the widget was switched on: ${model.enabledProperty.value}")

    model.delayPingDirectProperty.value.set("300")
    println("direct ping delay typed: ${model.delayPingDirectProperty.value.value} ${model.delayPingDirectProperty.unit.value}")
    println("kept in the state: ${state.delayPingDirect.value} ${state.delayPingDirect.unit}")
    println("one-side delay injected into the transport: ${injector.delay}")

    // The example relies on index 0 being the idle-timeout duration property. Any other type makes
    // this cast throw.
    val idleTimeout = model.connectionConfigProperties[0] as ConnectionConfigDurationProperty
    println("idle timeout setting: ${idleTimeout.value.value} ${idleTimeout.unit.value}, default ${idleTimeout.isDefault}")
    idleTimeout.value.set("90")
    println("idle timeout typed 90: option now ${ConnectionOptions.instance.connectionIdleTimeout()}, " +
            "kept ${state.connectionIdleTimeout.value} ${state.connectionIdleTimeout.unit}, default ${idleTimeout.isDefault}")
    model.resetConfiguration()
    println("after reset: idle timeout option ${ConnectionOptions.instance.connectionIdleTimeout()}, " +
            "direct ping delay '${model.delayPingDirectProperty.value.value}', injected ${injector.delay}")

    // The state and byte counts are set before the wire is registered and the updater starts, so
    // the first update already sees them.
    wire.connection().transport().connectionState().set(ConnectedEvent)
    wire.sentBytes = 48_000
    wire.receivedBytes = 1_200_000
    WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
    model.startWireStatsUpdater(lifetime)
    // This gives the updater 300 ms to run. If it has not run yet, the values printed are the
    // initial ones.
    Thread.sleep(300)
    println("wire connection state shown: ${model.wireConnectionStateProperty.value}")
    println("transport traffic shown: ${model.transportSpeedStateProperty.value}")
    lifetime.terminate()
  }

  private fun reconnect() = runBlocking {
    println("== reconnecting: the launched watchdog's attempts (every 300 ms, for at most 1000 ms)")
    for ((retrier, succeedsOn) in listOf("a retrier that succeeds on its third try" to 3, "a retrier that never succeeds" to 0)) {
      println(retrier)
      var attempts = 0
      // attempts is incremented before the comparison, so the first try is 1 and succeedsOn = 3
      // matches on the third try. 0 never matches, which leaves only the time limit to end the
      // launched job.
      ConnectionLauncher(ConnectionRetrier { (++attempts == succeedsOn).also { println("  attempt $attempts: ${if (it) "connected" else "failed"}") } }, 1000, 300)
        .launch(this).join()
      println("  launched job ended after $attempts attempts")
    }
  }
}
