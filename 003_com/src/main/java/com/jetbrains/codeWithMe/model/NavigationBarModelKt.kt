package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

/**
 * The protocol keys are weak, and the map needs the lock below because it is not thread-safe.
 */
private val models = WeakHashMap<IProtocol, NavigationBarModel>()

/** The protocol's navigation-bar model, made on first use. */
val IProtocol.navigationBarModel: NavigationBarModel
  get() = synchronized(models) { models.getOrPut(this) { NavigationBarModel() } }
