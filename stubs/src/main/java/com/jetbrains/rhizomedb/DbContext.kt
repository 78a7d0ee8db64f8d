// Stand-in for the rhizome database context of the current thread: none is bound in this process unless set.
package com.jetbrains.rhizomedb

object DbContext {
  private val bound = ThreadLocal<DB?>()

  fun isBound(): Boolean = bound.get() != null

  fun current(): DB = bound.get() ?: throw IllegalStateException("no database is bound to this thread")
}
