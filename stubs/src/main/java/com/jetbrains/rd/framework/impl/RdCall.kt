// Stand-in for the rd library's call: one side sets the handler, the other starts calls and awaits their results.
// No wire is here, so the handler runs in this process; without one the task stays open (start) or suspends
// (startSuspending).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking

open class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  /** Sets a handler that answers with a task (completed later, maybe on another thread). */
  @JvmName("setWithTask")
  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = { request -> handler(Lifetime.Eternal, request).await() }
  }

  /** Sets a handler that answers with a task; here it runs in this process, whatever the schedulers. */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  /**
   * Unlike rd, where start sends the request and returns at once, this runs the handler now,
   * blocking the calling thread, and ignores lifetime.
   */
  fun start(lifetime: Lifetime, request: TReq): IRdTask<TRes> {
    val result = Property<RdTaskResult<TRes>?>(null)
    val h = handler
    if (h != null) {
      result.value = try { RdTaskResult.Success(runBlocking { h(request) }) } catch (e: Throwable) { RdTaskResult.Fault(e) }
    }
    return object : IRdTask<TRes> {
      override val result: IPropertyView<RdTaskResult<TRes>?> = result
    }
  }

  /** Starts the call and hands its result to [handler] on [scheduler] once it is there. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       handler: (RdTaskResult<TRes>) -> Unit) {
    start(lifetime, request).result.advise(lifetime) { result -> if (result != null) scheduler.queue { handler(result) } }
  }

  /** As [startSuspending]; the call ends with [lifetime]. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = startSuspending(request)

  /** As [startSuspending], for a call whose result is never null. */
  suspend fun startSuspendingNotNull(request: TReq): TRes & Any = checkNotNull(startSuspending(request))

  suspend fun startSuspending(request: TReq): TRes {
    val h = handler ?: awaitCancellation()
    return h(request)
  }
}
