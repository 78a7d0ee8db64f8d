// Stand-in for the frontend's connection state of a client session: no wire is here, so it is not connected.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

private val notConnected = Property(false)

fun ClientAppSession.isConnected(): IPropertyView<Boolean> = notConnected
