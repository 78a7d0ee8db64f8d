// Stand-in for the host's application-level client session.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

class ClientAppSession(val clientId: ClientId)
