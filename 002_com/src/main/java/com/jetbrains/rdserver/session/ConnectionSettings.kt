package com.jetbrains.rdserver.session

/** What a connecting client asks for: the project and the host it connects to. */
data class ConnectionSettings(val projectId: String, val hostName: String)
