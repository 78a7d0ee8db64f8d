// Stand-in for the rd protocol model's extension that attaches a FilterProviderModel to a project model.
package com.jetbrains.rd.ide.model

import java.util.Collections
import java.util.WeakHashMap

private val models: MutableMap<Solution, FilterProviderModel> = Collections.synchronizedMap(WeakHashMap())

val Solution.filterProviderModel: FilterProviderModel
  get() = models.getOrPut(this) { FilterProviderModel() }
