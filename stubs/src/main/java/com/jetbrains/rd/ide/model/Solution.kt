// Stand-in for the host's generated protocol model of one project as a client sees it (the per-project root model).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

class Solution {
  /** Fired with the holders of the write lock after a long write action. */
  val writeLockAcquired: Signal<WriteLockInfo> = Signal()
}
