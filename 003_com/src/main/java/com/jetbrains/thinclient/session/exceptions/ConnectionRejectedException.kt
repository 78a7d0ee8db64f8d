package com.jetbrains.thinclient.session.exceptions

/** The host declined the client's connection, for [reason]. */
class ConnectionRejectedException(val reason: String?) : Exception(reason)
