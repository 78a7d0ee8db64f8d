package com.jetbrains.rdserver.ide

/** Facts about the IDE this backend runs in. */
object BackendHostIdeInfoApi {
  // Flag read by the project utility service; never set here
  var isBackendHost: Boolean = false
    /**
     * Reads always yield false: only this object may assign it.
     */
    private set
}
