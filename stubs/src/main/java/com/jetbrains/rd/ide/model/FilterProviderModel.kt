// Stand-in for the rd protocol model's FilterProviderModel (generated in the host): the client asks the backend to
// filter console text and to follow links found in it.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

class FilterProviderModel {
  val navigate: Signal<FilterNavigateContext> = Signal()
  val applyFilter: RdCall<FilterApplyContext, List<FilterHighlighterModelBase>> = RdCall()
}
