package com.jetbrains.rdserver.unattendedHost

/** A command-line value the host worked out itself, with the note to show about it (null when it was given). */
data class OptionWithError(val value: String, val error: String? = null)
