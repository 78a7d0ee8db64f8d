// Stand-in for the host's register of protocol models whose messages are handled while a modal dialog is open
// (no message comes over a wire here).
package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ModalityState
import com.jetbrains.rd.util.lifetime.Lifetime

class PermittedModalityProtocolEntities {
  /**
   * Registers nothing here, unlike the host's register.
   */
  fun setModalityForPumping(lifetime: Lifetime, entity: Any, modalityState: ModalityState) {
  }

  companion object {
    private val instance = PermittedModalityProtocolEntities()

    fun getInstance(): PermittedModalityProtocolEntities = instance
  }
}
