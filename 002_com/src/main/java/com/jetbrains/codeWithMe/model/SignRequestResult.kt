package com.jetbrains.codeWithMe.model

/** The answer of the client's SSH agent to a sign request. */
sealed class SignRequestResult
