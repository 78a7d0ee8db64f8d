// Stand-in for the rd model's breadcrumb action: a call executed on the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class CrumbAction(val name: String) {
  val actionExecute = RdCall<CrumbActionEvent, Unit>()
}
