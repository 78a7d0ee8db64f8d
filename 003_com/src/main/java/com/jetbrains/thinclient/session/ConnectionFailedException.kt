package com.jetbrains.thinclient.session

/** The client could not connect to its host. */
class ConnectionFailedException(message: String) : Exception(message)
