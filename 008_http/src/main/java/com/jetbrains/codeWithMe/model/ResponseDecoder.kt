package com.jetbrains.codeWithMe.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

/** Decodes the lobby's JSON answers into the message classes. */
class ResponseDecoder {
  /**
   * Unknown keys are skipped, so extra fields in a lobby answer don't fail decoding.
   */
  private val json = Json { ignoreUnknownKeys = true }

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> decode(text: String, type: KClass<T>): T = json.decodeFromString(serializer(type.java), text) as T
}

fun responseDecoder(): ResponseDecoder = ResponseDecoder()
