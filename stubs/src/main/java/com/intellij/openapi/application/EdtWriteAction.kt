// Stand-in for the host's write action run on the event dispatch thread from a coroutine.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This bypasses runWriteAction, so application listeners are not told, unlike the platform's write
 * action.
 */
suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }
