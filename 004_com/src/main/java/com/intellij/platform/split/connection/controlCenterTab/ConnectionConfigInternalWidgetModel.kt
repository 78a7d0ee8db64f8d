/*
 * Builds the reactive model behind a connection-configuration widget: it turns ping counts from
 * subclass-supplied sources into display text, exposes editable duration properties for ping
 * delays and connection options, and forwards edits to stored widget state, ConnectionOptions and
 * the wire delay injectors. Kotlin runs the property initializers and the init block in textual
 * order, so the abstract members (componentState, getDirectPings, getUiPings, getWireStorage) are
 * called during base construction, before any subclass field is set. Stored state is loaded into
 * the properties first and only then tied back to that state. The direct one-side delay property
 * is the shared value that is applied both when it changes and whenever a wire connects, and in
 * both paths only while the widget service reports enabled.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.adviseSuspend
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.settings.options.ConnectionOptions
import com.intellij.platform.split.connection.wire.WireConnectionState
import com.intellij.platform.split.connection.wire.client.storage.WireStorage
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.flowInto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project,
) {
  companion object {
    private val logger = Logger.getInstance(Companion::class.java)

    /**
     * Leaves MILLISECONDS through DAYS, the five units finer-than-millisecond entries excluded.
     */
    val durationUnitValues = DurationUnit.entries.filterNot {
      it == DurationUnit.NANOSECONDS || it == DurationUnit.MICROSECONDS
    }
  }

  abstract val componentState: ConnectionConfigurationWidgetState

  /**
   * Read from the service once here; afterwards init writes every change back to the service, and
   * subscribeOnProxyState feeds bus updates in.
   */
  val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

  /**
   * flowInto maps each ping count through delayPresentation for as long as the lifetime lives.
   */
  val pingsDirectProperty: IProperty<String> = Property("").apply {
    getDirectPings(project).flowInto(lifetime, this) {
      it.delayPresentation()
    }
  }

  val pingUiProperty: IProperty<String> = Property("").apply {
    getUiPings(project).flowInto(lifetime, this) {
      it.delayPresentation()
    }
  }

  abstract fun getUiPings(project: Project): IPropertyView<Int>;
  abstract fun getDirectPings(project: Project): IPropertyView<Int>;

  /**
   * Holds the converted transport delay rather than the typed value, and is the single source used
   * both by the init handler and by the on-connect handler.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)

  /**
   * Text that does not parse as a duration yields null and is ignored, so the field can show input
   * that never reaches the transport.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    "",
    unit = DurationUnit.MILLISECONDS,
    onTypedValueChanged = { entry ->
      entry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) }
    },
  )

  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    "",
    unit = DurationUnit.MILLISECONDS,
    onTypedValueChanged = { entry ->
      entry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) }
    })

  /**
   * Declared after both delay properties so neither element is null when the array is built.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(delayPingDirectProperty, delayPingUiProperty)

  /**
   * Starts from the current ConnectionOptions value, and each parsed edit is written back to
   * ConnectionOptions; the lazy body first runs when the array at the config-properties field is
   * built, before init.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConnectionOptions.instance.connectionIdleTimeout(),
      onTypedValueChanged = { entry ->
        entry.toKotlinDurationOrNull()?.let { ConnectionOptions.instance.updateConnectionIdleTimeout(it) }
      })
  }

  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConnectionOptions.instance.pingsInterval(),
      onTypedValueChanged = { entry ->
        entry.toKotlinDurationOrNull()?.let { ConnectionOptions.instance.updatePingsInterval(it) }
      })
  }

  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConnectionOptions.instance.transportLifetimeTerminationDelay(),
      onTypedValueChanged = { entry ->
        entry.toKotlinDurationOrNull()?.let { ConnectionOptions.instance.updateTransportLifetimeTerminationDelay(it) }
      })
  }

  val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * Starts at INITIAL; if no wire matches the current session's client id, an error is logged and
   * the return leaves the whole apply block, so the per-wire connect subscriptions below are
   * skipped as well.
   */
  val wireConnectionStateProperty: IProperty<String> = Property(WireConnectionState.INITIAL.toString()).apply {
    val wireStorage = getWireStorage()
    val currentWire = wireStorage.findWire(ClientSessionsUtil.getCurrentSession(application).clientId)
    if (currentWire == null) {
      logger.error("")
      return@apply
    }
    // The handler object receives this property and runs on the EDT dispatcher for each
    // connection-state change until the lifetime ends.
    currentWire.connection().transport().connectionState().adviseSuspend(
      lifetime,
      Dispatchers.EDT,
      handler = ConnectionConfigInternalWidgetModelWireConnectionStatePropertyClosure1x1(this),
    )

    // Once a wire connects, push the current one-side delay to it
    wireStorage.allWires().forEach { wire ->
      wire.connection().transport().connected.advise(lifetime) { connected ->
        if (!connected) return@advise

        // Re-checked on every connect, so a delay set while the widget was disabled is applied at
        // the first connect after it is enabled again.
        val opDelayService = service<ConnectionConfigurationWidgetService>()
        if (!opDelayService.isEnabled) return@advise
        // Wires without a delay controller or injector are left untouched.
        val sourceId = wire.connection().transport().delayController()?.injector() ?: return@advise
        sourceId.applyDelay(delayPingDirectOneSideProperty.value)
      }
    }
  }

  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )

  /**
   * Open so subclasses can change the set; both reset and the combined list read it through this
   * getter, so an override is honoured there.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>> get() = _connectionConfigProperties

  /**
   * A getter, so a new array is built on every access, with the ping delays first.
   */
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>> get() = _pingDelayProperties + connectionConfigProperties

  /**
   * Tied to the lifetime's coroutine scope; init starts its processing loop.
   */
  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  abstract fun getWireStorage(): WireStorage

  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(delay.toTransportDelay())
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Values below 1000 take the padded-integer branch; larger ones are divided by 1000.0 before
   * formatting, e.g. 2500 becomes 2.5.
   */
  private fun Int.delayPresentation() =
    if (this < 1000) toString().padStart(4) + "" else String.format("", this / 1000.0).padStart(5) + ""

  /**
   * State must be applied before subscribing so the loaded values come from componentState, not
   * from whatever the subscriptions would write.
   */
  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()
    uiThreadDelayProcessor.launchUiDelaysProcessor()
    enabledProperty.adviseNotNull(lifetime) { enabledValue ->
      service<ConnectionConfigurationWidgetService>().isEnabled = enabledValue
    }

    // Each new delay goes to the current session's delay controller; with no controller it is
    // logged and dropped, and while disabled it waits for the next connect.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val delayController = getWireStorage().findDelayController(ClientSessionsUtil.getCurrentSession(application).clientId) ?: run {
        logger.info("")
        return@advise
      }
      val opDelayService = service<ConnectionConfigurationWidgetService>()
      if (!opDelayService.isEnabled) return@advise

      delayController.injector().applyDelay(delay)
    }
  }

  /**
   * Pushing the bus value into enabledProperty also updates the service through the handler
   * registered in init.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      override fun onStateChanged(newState: Boolean) {
        if (logger.isTraceEnabled) logger.trace("$newState")
        enabledProperty.set(newState)
      }
    })
  }

  /**
   * Every 500 ms a UI child task is launched without waiting for it; the loop ends when the
   * coroutine stops being active with the lifetime.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi(action = ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(this@ConnectionConfigInternalWidgetModel))
        delay(500)
      }
    }
  }

  /**
   * Covers the ping delays plus whatever connectionConfigProperties currently returns, skipping
   * entries already at their default.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach {
      if (it.isDefault) return@forEach
      it.reset()
    }
  }

  /**
   * Every duration property keeps its matching componentState entry updated for the given
   * lifetime.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    this@ConnectionConfigInternalWidgetModel.connectionIdleTimeoutProperty
      .updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    this@ConnectionConfigInternalWidgetModel.pingsIntervalProperty
      .updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    this@ConnectionConfigInternalWidgetModel.transportLifetimeTerminationDelayProperty
      .updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {

    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    this.connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    this.pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    this.transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * The stored number is written as text, so the property's value is always a string form of a
   * Long.
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(stateProperty: ConnectionConfigDurationStateProperty) {
    this.value.set(stateProperty.value.toString())
    this.unit.set(stateProperty.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    // Text that is not a whole number is stored as 0, e.g. "1.5" or "abc" both become 0 with the
    // unit kept.
    subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0
      stateProperty.unit = durationEntry.unit
    }
  }

}
