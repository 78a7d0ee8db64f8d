// Stand-in for the host's generated model of which document each remote client is active in (client id -> document id).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.WeakHashMap

class CwmActiveClientsModel {
  val activeClients: ViewableMap<String, Int> = ViewableMap()
}

private val models = WeakHashMap<Solution, CwmActiveClientsModel>()

val Solution.cwmActiveClientsModel: CwmActiveClientsModel
  get() = synchronized(models) { models.getOrPut(this) { CwmActiveClientsModel() } }
