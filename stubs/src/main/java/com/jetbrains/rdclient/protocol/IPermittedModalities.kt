// Stand-in for the frontend's modalities under which the protocol's messages are handled: with a modal dialog open,
// the protocol is pumped only under the modalities allowed (nothing is modal here).
package com.jetbrains.rdclient.protocol

class IPermittedModalities {
  @Volatile
  var pumpUnderCurrentModality: Boolean = false
    private set

  fun allowPumpProtocolUnderCurrentModality() {
    pumpUnderCurrentModality = true
  }

  companion object {
    private val instance = IPermittedModalities()

    fun getInstance(): IPermittedModalities = instance
  }
}
