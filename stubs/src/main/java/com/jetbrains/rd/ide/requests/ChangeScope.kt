// Stand-in for the host's change scope of a patch session: the changes pushed, in order.
package com.jetbrains.rd.ide.requests

class ChangeScope {
  val changes: MutableList<Any> = ArrayList()

  fun pushChange(change: Any) {
    synchronized(changes) { changes.add(change) }
  }
}
