package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys: a model lasts only as long as its protocol is still referenced elsewhere.
 */
private val models: MutableMap<IProtocol, PortForwardingModel> = Collections.synchronizedMap(WeakHashMap())

/** The port-forwarding model of this protocol, made the first time it is asked for. */
val IProtocol.portForwardingModel: PortForwardingModel
  get() = models.getOrPut(this) { PortForwardingModel() }
