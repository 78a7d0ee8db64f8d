package com.intellij.platform.split.connection.N.N

import com.intellij.codeWithMe.ClientId

/** The host joined the client to its existing session. */
class W(val clientId: ClientId) : F()
