package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.events.ClosedEvent
import com.intellij.platform.split.connection.settings.options.ConnectionOptions
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.client.storage.WireStorage
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class ConnectionConfigInternalWidgetModelTest {
  /**
   * Replaces the host lookups with the companion's state and wires and a fixed ping of 42.
   */
  private class Model(lifetime: Lifetime) : ConnectionConfigInternalWidgetModel(lifetime, ProjectImpl(Path.of("."))) {
    override val componentState: ConnectionConfigurationWidgetState get() = state
    override fun getUiPings(project: Project): IPropertyView<Int> = pings
    override fun getDirectPings(project: Project): IPropertyView<Int> = pings
    override fun getWireStorage(): WireStorage = wires
  }

  /**
   * Runs before the property initializers below, so the wire is added to this test's fresh
   * storage.
   */
  init {
    state = ConnectionConfigurationWidgetState()
    wires = WireStorage()
  }

  private val lifetime = LifetimeDefinition()
  private val wire = Wire(ClientId.localId).also { wires.addWire(it) }
  private val injector = wire.connection().transport().delayController()!!.injector()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    // The service is application-wide; switching it off keeps one test's enabled state from
    // reaching the next.
    service<ConnectionConfigurationWidgetService>().isEnabled = false
  }

  @Test
  fun `a typed direct ping delay is kept and half of it injected into the transport`() {
    val model = Model(lifetime)
    model.subscribeOnProxyState(lifetime)
    application.messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(true)
    assertTrue(service<ConnectionConfigurationWidgetService>().isEnabled)

    model.delayPingDirectProperty.value.set("300")
    // The transport gets half the typed value, 300 to 150 ms, while the state keeps the full 300.
    assertEquals(150.milliseconds, injector.delay)
    assertEquals(300L, state.delayPingDirect.value)
    // Pings are right-aligned to width four, so 42 shows as two spaces and "42".
    assertEquals("  42", model.pingsDirectProperty.value)
  }

  @Test
  fun `nothing is injected while the widget is off or the text is not a number`() {
    val model = Model(lifetime)
    model.delayPingDirectProperty.value.set("300")
    // While the widget is off, a typed delay does not reach the transport.
    assertEquals(Duration.ZERO, injector.delay)

    model.enabledProperty.set(true)
    model.delayPingDirectProperty.value.set("3x0")
    // Text that is not a number injects nothing and leaves the stored delay at 0.
    assertEquals(Duration.ZERO, injector.delay)
    assertEquals(0L, state.delayPingDirect.value)
  }

  @Test
  fun `connection settings start from the state, update the options and reset to their defaults`() {
    // Set before the model is built, since the model takes its starting settings from the state.
    state.pingsInterval.value = 2
    val model = Model(lifetime)
    assertEquals(2.seconds, ConnectionOptions.instance.pingsInterval())
    // Index 0 is the idle-timeout property; reordering the list breaks this cast.
    val idleTimeout = model.connectionConfigProperties[0] as ConnectionConfigDurationProperty
    idleTimeout.unit.set(DurationUnit.MINUTES)
    // Switching the unit keeps the number: 30 seconds becomes 30 minutes, that is 1800 s.
    assertEquals(30.seconds * 60, ConnectionOptions.instance.connectionIdleTimeout())
    assertFalse(idleTimeout.isDefault)

    // Reset restores both the options and the state's unit.
    model.resetConfiguration()
    assertEquals(ConnectionOptions.DEFAULT_CONNECTION_IDLE_TIMEOUT, ConnectionOptions.instance.connectionIdleTimeout())
    assertEquals(DurationUnit.SECONDS, state.connectionIdleTimeout.unit)
    assertEquals(ConnectionOptions.DEFAULT_PINGS_INTERVAL, ConnectionOptions.instance.pingsInterval())
  }

  @Test
  fun `the wire's connection events are shown, and a transport that connects gets the current delay`() {
    val model = Model(lifetime)
    model.enabledProperty.set(true)
    model.delayPingDirectProperty.value.set("80")
    // Cleared so the check below proves the delay is applied again on connect: 80 ms typed, 40 ms
    // injected.
    injector.applyDelay(Duration.ZERO)
    wire.connection().transport().connected.set(true)
    assertEquals(40.milliseconds, injector.delay)

    wire.connection().transport().connectionState().set(ClosedEvent.DISCONNECTED)
    // The state reaches the property asynchronously, so poll for up to five seconds.
    val deadline = System.currentTimeMillis() + 5000
    while (model.wireConnectionStateProperty.value != "DISCONNECTED" && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals("DISCONNECTED", model.wireConnectionStateProperty.value)
  }

  @Test
  fun `the wire stats updater shows the registered wires' traffic`() {
    val model = Model(lifetime)
    wire.sentBytes = 2048
    wire.receivedBytes = 512
    WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
    model.startWireStatsUpdater(lifetime)
    val deadline = System.currentTimeMillis() + 5000
    // The updater runs in the background; 2048 and 512 bytes are shown unscaled.
    while (model.transportSpeedStateProperty.value.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals("Host: sent 2048 B, received 512 B", model.transportSpeedStateProperty.value)
  }

  @Test
  fun `the transport delay is half the desired one`() {
    // 500 ms desired gives 250 ms injected.
    assertEquals(250.milliseconds, ConnectionConfigDurationStateProperty(500, DurationUnit.MILLISECONDS).toTransportDelay())
  }

  companion object {
    // what the host gives the model, new for each test
    private var state = ConnectionConfigurationWidgetState()
    private var wires = WireStorage()
    /**
     * Not replaced per test: every model reads this same 42.
     */
    private val pings = Property(42)
  }
}
