package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall

/** Diagnostics the client asks the host for. */
class CodeWithMeDiagnosticsModel {
  /**
   * The client sends no argument, and the host answers with its certificate fingerprints.
   */
  val getFingerprints = RdCall<Unit, FingerprintsData>()
}
