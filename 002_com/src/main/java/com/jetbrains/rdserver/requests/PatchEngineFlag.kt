package com.jetbrains.rdserver.requests

// Flag read and written by the client-operation listener; starts at its default
private var patchEngineFlagValue: Boolean = false

/**
 * A plain field that starts false; the last value written wins.
 */
internal fun patchEngineFlag(): Boolean = patchEngineFlagValue

internal fun updatePatchEngineFlag(value: Boolean) {
  patchEngineFlagValue = value
}
