package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

/**
 * Weak protocol keys, guarded by the lock in the getter because WeakHashMap is not thread-safe.
 */
private val models = WeakHashMap<IProtocol, SyncedSettingsModel>()

/** The protocol's synced-settings model, made on first use. */
val IProtocol.syncedSettingsModel: SyncedSettingsModel
  get() = synchronized(models) { models.getOrPut(this) { SyncedSettingsModel() } }
