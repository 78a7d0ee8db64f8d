/*
 * Hands out SerializedModelSerializer.INSTANCE, typed as a kotlinx KSerializer for
 * SerializedModel.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object CodeWithMeSerializers {
    fun serializer(): KSerializer<SerializedModel> = SerializedModelSerializer.INSTANCE
}
