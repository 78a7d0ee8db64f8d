package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.ThinClientId

/** The client's own settings. */
object ClientSettings {
  /** The id this client connects as. */
  fun clientId(): String = ThinClientId.instance.value
}
