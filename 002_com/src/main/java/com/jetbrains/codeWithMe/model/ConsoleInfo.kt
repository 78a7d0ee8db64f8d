package com.jetbrains.codeWithMe.model

/** A console of a debug session as shown on a client. */
data class ConsoleInfo(val title: String)
