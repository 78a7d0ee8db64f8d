// Stand-in for the rd protocol model's extension that attaches a SettingsModel to a protocol.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import java.util.Collections
import java.util.WeakHashMap

private val models: MutableMap<IProtocol, SettingsModel> = Collections.synchronizedMap(WeakHashMap())

val IProtocol.settingsModel: SettingsModel
  get() = models.getOrPut(this) { SettingsModel() }
