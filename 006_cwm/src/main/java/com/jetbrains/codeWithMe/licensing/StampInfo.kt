package com.jetbrains.codeWithMe.licensing

/** A licence confirmation stamp in its first format, kept as received. */
class StampInfo(val stamp: String)
