package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution

/** The protocol model of the project this client session shows (see [protocolModel]). */
fun ClientProjectSession.getProtocolModel(): Solution = protocolModel
