package com.jetbrains.thinclient.internal

/** Status-bar widget kind that shows the host's write locks. */
class ThinClientWriteLocksIndicatorFactory
