package com.jetbrains.codeWithMe.model

/** A request for the keys the client's SSH agent holds. */
data class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)
