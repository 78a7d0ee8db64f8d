package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.RdTaskResult
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import kotlin.concurrent.thread

class DndBackendResultCallbackTest {
  @Test
  fun `a failed drop task resumes the waiting caller with its error`() {
    val result = runCatching {
      runBlocking {
        withTimeout(5000) {
          suspendCancellableCoroutine<AbstractRdProjectViewDndResult> { continuation ->
            thread { DndBackendResultCallback(continuation)(RdTaskResult.Fault(IllegalStateException("drop failed"))) }
          }
        }
      }
    }
    assertEquals("drop failed", result.exceptionOrNull()?.message)
  }
}
