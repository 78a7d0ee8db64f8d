package com.jetbrains.codeWithMe.model

/** The agent did not sign. */
class FailureSignRequestResult : SignRequestResult()
