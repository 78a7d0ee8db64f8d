// Stand-in for the rd model's access to the protocol's quick-documentation host (made on first use).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

private val models = WeakHashMap<IProtocol, QuickDocHostModel>()

val IProtocol.quickDocHostModel: QuickDocHostModel
  get() = synchronized(models) { models.getOrPut(this) { QuickDocHostModel() } }
