/*
 * Packages a rearrangeActions call as a suspend function of an unused CoroutineScope. Unlike the
 * other three wrappers, it captures an AsyncActionRearrangeRequest, and its result may be null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostBindWithModelClosure4x1(val host: BackendAsyncActionHost, val request: AsyncActionRearrangeRequest): suspend (CoroutineScope) -> AsyncActionGroupExpandResponse? {
  override suspend fun invoke(scope: CoroutineScope): com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse? {
    try {
      val hostValue = this.host.rearrangeActions(this.request)
      return hostValue
    }
    catch(e: kotlin.IllegalStateException) {
      // Only IllegalStateException is caught, and that same instance is rethrown, so callers see
      // the host's exception.
      throw passThrough(e)
    }
  }
  
  companion object {
    private fun passThrough(e: kotlin.IllegalStateException): kotlin.IllegalStateException {
      return e
    }
  }
}
