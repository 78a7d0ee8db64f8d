package com.jetbrains.rdserver.cef

/** A query cancelled by the router (its handler removed, or its browser's queries cancelled), with the reason. */
class OurCancellationException(message: String) : Exception(message)
