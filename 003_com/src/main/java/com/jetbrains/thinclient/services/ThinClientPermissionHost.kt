package com.jetbrains.thinclient.services

/** The permissions the host granted this client; write access until the host withdraws it. */
class ThinClientPermissionHost {
  /**
   * Volatile so that a withdrawal on one thread is seen by the next check on any other thread.
   */
  @Volatile
  private var writeAccess = true

  fun hasWriteAccess(): Boolean = writeAccess

  fun setWriteAccess(value: Boolean) {
    writeAccess = value
  }

  companion object {
    /**
     * One eager instance for the whole process.
     */
    private val instance = ThinClientPermissionHost()

    @JvmStatic
    fun getInstance(): ThinClientPermissionHost = instance
  }
}
