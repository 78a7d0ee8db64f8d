// Stand-in for the rd library's lifetime definition: the owner's handle of a lifetime, which can end it.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this

  /** Ends the lifetime; returns false if it had already ended. */
  fun terminate(): Boolean = terminateLifetime()
}
