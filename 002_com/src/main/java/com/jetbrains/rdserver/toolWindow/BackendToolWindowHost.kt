package com.jetbrains.rdserver.toolWindow

/** The flags that [BackendToolWindow]'s opaque checks read: plain fields at their defaults. */
internal object BackendToolWindowHost {
  /**
   * Nothing in this object writes them, so both getters return 0.
   */
  private var runFlagValue = 0
  private var skipFlagValue = 0

  fun runFlag(): Int = runFlagValue

  fun skipFlag(): Int = skipFlagValue
}
