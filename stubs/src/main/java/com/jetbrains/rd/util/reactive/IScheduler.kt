// Stand-in for the rd library's scheduler: runs queued actions on its own thread(s).
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}
