package com.jetbrains.codeWithMe.model

/** The data signed. */
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
