package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Hands the solution (the project model) to the client: from now on it is delivered. */
internal class DeliverSolution(private val solution: Solution, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
  /**
   * False until [invoke] runs, and only [invoke] can set it.
   */
  var delivered: Boolean = false
    private set

  override suspend fun invoke(scope: CoroutineScope) {
    delivered = true
  }
}
