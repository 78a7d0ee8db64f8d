package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

/** Settings the client keeps in step with the host. */
class SyncedSettingsModel {
  /** Fired with the client's data-sharing consent. */
  val dataSharingEnabled = Signal<Boolean>()
}
