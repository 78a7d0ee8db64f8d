// Stand-in for the frontend's extension that sets up a new protocol.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.Protocol

interface FrontendProtocolInitializer {
  fun initialize(protocol: Protocol)

  companion object {
    val EP_NAME = ExtensionPointName<FrontendProtocolInitializer>("com.intellij.rdclient.protocolInitializer")
  }
}
