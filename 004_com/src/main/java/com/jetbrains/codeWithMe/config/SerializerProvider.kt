package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

/**
 * Gives access to the [KSerializer] of [ConfigEntry].
 */
public class SerializerProvider private constructor() {
    /**
     * Private constructor means instances come only from code inside this class.
     */
    public fun serializer(): KSerializer<ConfigEntry> {
        return ConfigEntrySerializers.configEntrySerializer
    }
}
