/*
 * Declares a file-private logger and a helper that launches a coroutine in a given scope to
 * collect a flow.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private val logger = Logger.getInstance(BackendVirtualFileExtrasSynchronizer::class.java)

private fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit) {
  scope.launch {
    // collectLatest cancels the still-running action whenever a newer value arrives.
    this@collectLatestIn.collectLatest(action)
  }
}
