package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.callback.CefQueryCallback

/** The answer a handler gives to a query of [browser], to be awaited; cancelling it makes [await] throw. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  /**
   * This completes at most once. Whichever of success, failure or cancel comes first wins, and
   * later calls do nothing.
   */
  private val response = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    this.response.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    response.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(reason: String) {
    // Makes await throw OurCancellationException instead of returning a response.
    response.completeExceptionally(OurCancellationException(reason))
  }

  suspend fun await(): RdCefQueryResponse = response.await()
}
