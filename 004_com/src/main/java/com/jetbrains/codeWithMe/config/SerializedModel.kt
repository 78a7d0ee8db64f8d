package com.jetbrains.codeWithMe.config

import kotlinx.serialization.json.JsonElement

/** A model kept as the JSON it was written as. */
data class SerializedModel(val json: JsonElement)
