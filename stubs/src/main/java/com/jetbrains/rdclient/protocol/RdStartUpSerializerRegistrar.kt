// Stand-in for the frontend's extension that registers serializers in a new protocol at start-up.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.Serializers

interface RdStartUpSerializerRegistrar {
  fun register(serializers: Serializers)

  companion object {
    val EP_NAME = ExtensionPointName<RdStartUpSerializerRegistrar>("com.intellij.rdclient.startUpSerializerRegistrar")
  }
}
