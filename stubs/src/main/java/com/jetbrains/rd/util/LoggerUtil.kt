// Stand-in for the rd library's logger helpers.
package com.jetbrains.rd.util

fun Logger.error(message: Any?, throwable: Throwable? = null) = log("ERROR", message, throwable)
