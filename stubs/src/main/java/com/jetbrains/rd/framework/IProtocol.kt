// Stand-in for the rd protocol: only the scheduler it runs on.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IScheduler

interface IProtocol {
  val scheduler: IScheduler
}
