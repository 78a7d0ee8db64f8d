package com.jetbrains.thinclient.session

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.split.connection.A.H
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * The protocol extensions of a client's application session, named [name]; among them the host's product, as the
 * host sets it (nothing until then).
 */
class FrontendProtocolExtManager(
  val lifetime: Lifetime,
  val session: ClientAppSession,
  val protocol: IProtocol,
  val name: String,
) : H {
  /**
   * Every value starts empty (empty strings, no plugins) until the host sets it. The getters
   * return only the current value.
   */
  val productCode = Property("")
  val plugins = Property<List<H.Plugin>>(emptyList())
  val edition = Property("")
  val version = Property("")
  val build = Property("")

  override fun p(): String = productCode.value

  override fun A(): List<H.Plugin> = plugins.value

  override fun o(): String = edition.value

  override fun N(): String = version.value

  override fun M(): String = build.value
}
