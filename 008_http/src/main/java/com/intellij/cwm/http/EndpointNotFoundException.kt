package com.intellij.cwm.http

import java.io.IOException

/** The lobby has no such endpoint (HTTP 404): it is older than this client. */
class EndpointNotFoundException(message: String, cause: Throwable) : IOException(message, cause)
