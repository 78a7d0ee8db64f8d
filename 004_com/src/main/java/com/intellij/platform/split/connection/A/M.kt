package com.intellij.platform.split.connection.A

/** The identifier of the licence-server extension of the client's certificate. */
class M private constructor() {
  object N {
    /**
     * The only instance; the private constructor leaves N.A() as the only way to get an M.
     */
    private val instance = M()

    fun A(): M = instance
  }
}
