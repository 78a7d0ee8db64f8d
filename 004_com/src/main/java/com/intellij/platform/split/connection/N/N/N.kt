package com.intellij.platform.split.connection.N.N

import com.intellij.codeWithMe.ClientId

/** The host opened a new session for the client. */
class N(val clientId: ClientId) : F()
