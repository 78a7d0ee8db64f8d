// Stand-in for the rd model's browser: the call by which the frontend asks the host for a resource.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class RdCefBrowser(val id: Int) {
  val resourceRequest = RdCall<RdCefResourceRequest, RdCefResponse>()
}
