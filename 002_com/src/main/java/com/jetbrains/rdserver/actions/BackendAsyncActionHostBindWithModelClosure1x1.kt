/*
 * Packages a getChildren call on the captured host and request as a suspend function of a
 * CoroutineScope. The scope is ignored, and the host's list is returned unchanged.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostBindWithModelClosure1x1(val host: BackendAsyncActionHost, val request: AsyncActionUpdateRequest): suspend (CoroutineScope) -> List<ActionRegistrationModel> {
  override suspend fun invoke(scope: CoroutineScope): kotlin.collections.List<com.jetbrains.rd.ide.model.ActionRegistrationModel> {
    try {
      val hostvalue = this.host.getChildren(this.request)
      return hostvalue
    }
    catch(e: kotlin.IllegalStateException) {
      // passThrough returns its argument, so the same IllegalStateException propagates. Other
      // exception types are not caught here.
      throw passThrough(e)
    }
  }
  
  companion object {
    private fun passThrough(e: kotlin.IllegalStateException): kotlin.IllegalStateException {
      return e
    }
  }
}
