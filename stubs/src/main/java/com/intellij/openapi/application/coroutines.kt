// Stand-in for the host's coroutine helpers: a modality as a coroutine context element (not checked here), and the
// suspending read action (the block runs as the application's read action).
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Carries no modality, unlike the IDE, whose element passes the modality to the coroutine.
 */
@Suppress("UnusedReceiverParameter")
fun ModalityState.asContextElement(): CoroutineContext = EmptyCoroutineContext

suspend fun <T> readAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable { action() })

/** A read action once the constraints hold (they always do here). */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = readAction(action)
