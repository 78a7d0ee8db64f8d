package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/** Writes a [SerializedModel] as its JSON, unchanged; one shared instance. */
class SerializedModelSerializer private constructor() : KSerializer<SerializedModel> {
  companion object {
    @JvmField
    val INSTANCE: SerializedModelSerializer = SerializedModelSerializer()
  }

  /**
   * Borrows JsonElement's descriptor, so this works only with a Json encoder or decoder.
   */
  override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

  override fun serialize(encoder: Encoder, value: SerializedModel) = encoder.encodeSerializableValue(JsonElement.serializer(), value.json)

  override fun deserialize(decoder: Decoder): SerializedModel = SerializedModel(decoder.decodeSerializableValue(JsonElement.serializer()))
}
