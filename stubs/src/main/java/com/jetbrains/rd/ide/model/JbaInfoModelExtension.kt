// Stand-in for the rd protocol model's extension that attaches a JbaInfoModel to a protocol.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import java.util.Collections
import java.util.WeakHashMap

private val models: MutableMap<IProtocol, JbaInfoModel> = Collections.synchronizedMap(WeakHashMap())

val IProtocol.jbaInfoModel: JbaInfoModel
  get() = models.getOrPut(this) { JbaInfoModel() }
