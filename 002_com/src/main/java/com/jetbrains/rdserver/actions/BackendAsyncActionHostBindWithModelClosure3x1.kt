/*
 * Packages an expandGroup call on the captured host and request as a suspend function of an unused
 * CoroutineScope. A null response from the host is returned as null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostBindWithModelClosure3x1(val host: BackendAsyncActionHost, val request: AsyncActionUpdateRequest): suspend (CoroutineScope) -> AsyncActionGroupExpandResponse? {
  override suspend fun invoke(scope: CoroutineScope): com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse? {
    try {
      val hostvalue = this.host.expandGroup(this.request)
      return hostvalue
    }
    catch(e: kotlin.IllegalStateException) {
      // passThrough hands back its argument, so the original exception object, with its stack
      // trace, propagates.
      throw passThrough(e)
    }
  }
  
  companion object {
    private fun passThrough(e: kotlin.IllegalStateException): kotlin.IllegalStateException {
      return e
    }
    
  }
}
