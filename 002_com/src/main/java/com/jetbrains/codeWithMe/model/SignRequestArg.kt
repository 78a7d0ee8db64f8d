package com.jetbrains.codeWithMe.model

/** A request to the client's SSH agent to sign [data] with the key [keyBlob] (flags as in the SSH agent protocol). */
class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo, val comment: String?)
