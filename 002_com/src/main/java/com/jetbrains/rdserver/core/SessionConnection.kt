package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rdserver.session.ConnectionRegistry

/** Whether the client of this session is connected now (it has a wire). */
val ClientAppSession.isConnected: IPropertyView<Boolean>
  get() = ConnectionRegistry.getInstance(this).isConnected
