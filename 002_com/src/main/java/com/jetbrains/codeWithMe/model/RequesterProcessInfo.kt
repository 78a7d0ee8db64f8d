package com.jetbrains.codeWithMe.model

/** The process on the backend that asked the SSH agent, as far as it is known. */
data class RequesterProcessInfo(val pid: Long?, val commandLine: String?)
