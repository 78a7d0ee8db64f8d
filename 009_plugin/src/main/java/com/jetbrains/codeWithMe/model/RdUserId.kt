package com.jetbrains.codeWithMe.model

/** A user's id in the protocol model: the value of its client id. */
data class RdUserId(val clientIdValue: String)
