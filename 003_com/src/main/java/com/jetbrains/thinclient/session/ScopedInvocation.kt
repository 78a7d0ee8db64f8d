package com.jetbrains.thinclient.session

import kotlinx.coroutines.CoroutineScope

/** Wraps [block] as a coroutine body; [block] never returns normally. */
internal fun scopedInvocation(
    block: suspend CoroutineScope.() -> Nothing,
): suspend CoroutineScope.() -> Unit = {
    block()
}
