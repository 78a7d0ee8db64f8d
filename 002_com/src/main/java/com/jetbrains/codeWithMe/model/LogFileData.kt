package com.jetbrains.codeWithMe.model

import java.util.UUID

/** A log archive sent to a client: its name and the id of its transfer. */
data class LogFileData(val name: String, val uuid: UUID)
