// Stand-in for the rd library's task result: a value, a cancellation or a fault.
package com.jetbrains.rd.framework

import java.util.concurrent.CancellationException

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()

  class Cancelled<out T> : RdTaskResult<T>()

  class Fault<out T>(val error: Throwable) : RdTaskResult<T>()

  fun unwrap(): T = when (this) {
    is Success -> value
    is Cancelled -> throw CancellationException("task cancelled")
    is Fault -> throw error
  }
}
