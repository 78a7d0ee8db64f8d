/*
 * Converts the platform's heavy-process latch types into the matching model enum values, mapping
 * each type to exactly one value.
 */
@file:JvmName("BackendDaemonStatusHostKt")

package com.jetbrains.rdserver.daemon

import com.intellij.util.io.storage.HeavyProcessLatch
import com.jetbrains.rd.ide.model.HeavyProcessTypeModel

/**
 * This `when` has no else branch, so any latch type added later breaks compilation until it is
 * mapped here.
 */
internal fun HeavyProcessLatch.Type.toModel(): HeavyProcessTypeModel = when (this) {
  HeavyProcessLatch.Type.Indexing -> HeavyProcessTypeModel.INDEXING
  HeavyProcessLatch.Type.Syncing -> HeavyProcessTypeModel.SYNCING
  HeavyProcessLatch.Type.Processing -> HeavyProcessTypeModel.PROCESSING
}
