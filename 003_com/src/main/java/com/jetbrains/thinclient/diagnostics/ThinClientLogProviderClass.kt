package com.jetbrains.thinclient.diagnostics

/** Provider of the client's logs. */
class ThinClientLogProvider
