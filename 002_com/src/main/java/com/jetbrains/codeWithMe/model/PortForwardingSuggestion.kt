package com.jetbrains.codeWithMe.model

import java.util.UUID

/** A port the backend saw a process open, suggested to the client for forwarding. */
data class PortForwardingSuggestion(val id: UUID, val hostPortNumber: Int)
