package com.intellij.platform.split.connection.continuations

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.util.reactive.IScheduler

/** A client's session: its id, its protocol model and the scheduler its UI work runs on, if it has its own. */
class SplitSession(
  val clientId: ClientId,
  val model: IRdDynamic,
  private val scheduler: IScheduler? = null,
) {
  /**
   * Null, the default, when the session has no scheduler of its own.
   */
  fun clientScheduler(): IScheduler? = scheduler
}
