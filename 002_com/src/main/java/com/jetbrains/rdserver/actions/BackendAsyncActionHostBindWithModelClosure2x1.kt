/*
 * Packages an updateAction call on the captured host and request as a suspend function taking a
 * CoroutineScope. The scope is ignored, and the host's PresentationModel is returned.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostBindWithModelClosure2x1(val host: BackendAsyncActionHost, val request: AsyncActionUpdateRequest): suspend (CoroutineScope) -> PresentationModel {
  override suspend fun invoke(scope: CoroutineScope): com.jetbrains.rd.ide.model.PresentationModel {
    try {
      val hostvalue = this.host.updateAction(this.request)
      return hostvalue
    }
    catch(e: kotlin.IllegalStateException) {
      // The caught IllegalStateException is rethrown as the same instance. Anything else
      // propagates without being caught.
      throw passThrough(e)
    }
  }
  
  companion object {
    private fun passThrough(e: kotlin.IllegalStateException): kotlin.IllegalStateException {
      return e
    }
  }
}
