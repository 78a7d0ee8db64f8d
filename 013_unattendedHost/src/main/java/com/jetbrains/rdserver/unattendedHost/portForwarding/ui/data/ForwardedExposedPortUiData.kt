package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A row of a host port exposed to clients by URL: the port, and the URL shown as a link. It cannot be edited. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = nameProperty.value
  /**
   * Same target as a direct row, the host port; only the counterpart differs.
   */
  override val targetPortPrefix: String = "Host"
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String = "URL"
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  /**
   * Always true, whatever isReadOnlyProperty holds.
   */
  override val isReadOnly: Boolean get() = true

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox

  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl

  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(remotePortValueProperty.value)

  /**
   * Never a preferred server-socket port: the counterpart column holds the URL.
   */
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = null

  /**
   * Nothing from the port is copied into the row here.
   */
  override fun onReset(forwardedPort: ForwardedPort) {}
}
