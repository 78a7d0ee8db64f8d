package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.ActionTimestampModel
import java.util.UUID

/** The port-forwarding suggestion an action on the client is about. */
data class SuggestionTimestampModel(val suggestionId: UUID) : ActionTimestampModel()
