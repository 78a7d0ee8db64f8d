package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

/**
 * Weak keys let a model go once its protocol is unreachable. WeakHashMap is not thread-safe, so
 * the getter locks it.
 */
private val models = WeakHashMap<IProtocol, CodeWithMeDiagnosticsModel>()

/** The protocol's diagnostics model, made on first use. */
val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = synchronized(models) { models.getOrPut(this) { CodeWithMeDiagnosticsModel() } }
