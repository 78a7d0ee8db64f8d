package com.jetbrains.rdserver.ide

import com.intellij.idea.AppMode

/** Facts about the IDE this backend runs in. */
object BackendHostIdeInfoApi {
  /** Whether the IDE was started as a remote-development backend host. */
  val isBackendHost: Boolean get() = AppMode.isRemoteDevHost()
}
