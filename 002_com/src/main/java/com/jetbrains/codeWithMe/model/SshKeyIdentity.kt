package com.jetbrains.codeWithMe.model

/** A key of the client's SSH agent: the public key blob and its comment. */
data class SshKeyIdentity(val blob: ByteArray, val comment: ByteArray)
