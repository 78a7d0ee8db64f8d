package com.intellij.cwm.frontend.ui

import com.intellij.cwm.client.users.UserInfo
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CoroutineScope

/** The guest's "connecting" dialog: shows the local and the remote user as the handshake reports them. */
class CWMConnectionProgressDialog(val cs: CoroutineScope) {
  val localUser: Property<UserInfo?> = Property(null)
  val remoteUser: Property<UserInfo?> = Property(null)

  /**
   * Sets local, then remote; a null clears that side.
   */
  fun consumeUserInfos(local: UserInfo?, remote: UserInfo?) {
    localUser.set(local)
    remoteUser.set(remote)
  }
}
