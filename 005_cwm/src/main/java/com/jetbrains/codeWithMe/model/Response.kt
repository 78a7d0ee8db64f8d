package com.jetbrains.codeWithMe.model

/** The answer the other side gave to a connection request: whether it was accepted, and why not. */
data class Response(val accepted: Boolean, val message: String? = null)
