/*
 * Receives local and remote state changes and responses; every argument may be null.
 */
package com.intellij.cwm.termination

import com.jetbrains.codeWithMe.model.Response
import com.jetbrains.codeWithMe.model.StatePair

interface ResultListener {
  fun onStateChanged(localState: StatePair?, remoteState: StatePair?)

  fun onResponse(response: Response?)
}
