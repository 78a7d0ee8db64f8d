package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession

/** The client session a request from a client runs for. */
class RequestExecutionContext(val appSession: ClientAppSession)
