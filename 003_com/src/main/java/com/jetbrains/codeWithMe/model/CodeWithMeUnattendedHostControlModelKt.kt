package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

/**
 * The protocol keys are weak, so a closed protocol does not hold its model. Every access goes
 * through the lock on this map.
 */
private val models = WeakHashMap<IProtocol, CodeWithMeUnattendedHostControlModel>()

/** The protocol's unattended-host control model, made on first use. */
val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = synchronized(models) { models.getOrPut(this) { CodeWithMeUnattendedHostControlModel() } }
