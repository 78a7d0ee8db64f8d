package com.intellij.platform.split.connection.N.N

/** How the wire's traffic statistics are gathered. */
enum class n {
  /** Counted for each protocol entity apart. */
  PerEntity,
}
